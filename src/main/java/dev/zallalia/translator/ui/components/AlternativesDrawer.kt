package dev.zallalia.translator.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.R
import uniffi.translator_translate.WordAlternative

/** The alternatives of the translation's range begin..end (UTF-16 offsets, end excluded). */
data class AlternativesTarget(
  val options: List<WordAlternative>,
  val begin: Int,
  val end: Int,
)

/**
 * Offers the target's alternatives and a steering instruction. Choosing an alternative commits
 * fullText with the target's range replaced; a typed instruction shows the steered translation
 * steerPreview gives (none when it gives null), which can be committed.
 */
@Composable
fun AlternativesDrawer(
  target: AlternativesTarget,
  fullText: String,
  steerPreview: suspend (String) -> String?,
  onCommit: (String) -> Unit,
  onDismiss: () -> Unit,
) {
  /**
   * Both states are remembered without keys, so a new target keeps the instruction and preview
   * already there.
   */
  var instruction by remember { mutableStateOf("") }
  var preview by remember { mutableStateOf<String?>(null) }
  // A new instruction replaces the preview; typing on cancels the one in flight.
  LaunchedEffect(instruction) {
    // A blank instruction clears the preview without calling steerPreview.
    preview = if (instruction.isBlank()) null else steerPreview(instruction)
  }
  Card(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
    Column(Modifier.padding(8.dp)) {
      Text(stringResource(R.string.alternatives_title), style = MaterialTheme.typography.titleSmall)
      Row(Modifier.horizontalScroll(rememberScrollState())) {
        target.options.forEach { option ->
          TextButton(onClick = { onCommit(fullText.replaceRange(target.begin, target.end, option.text)) }) {
            Text(option.text)
          }
        }
      }
      OutlinedTextField(
        value = instruction,
        onValueChange = { instruction = it },
        label = { Text(stringResource(R.string.steer_instruction)) },
        modifier = Modifier.fillMaxWidth(),
      )
      preview?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
      Row {
        Spacer(Modifier.weight(1f))
        // Stays disabled until a preview arrives; a null result from steerPreview keeps it
        // disabled.
        TextButton(onClick = { preview?.let(onCommit) }, enabled = preview != null) {
          Text(stringResource(R.string.steer_use_preview))
        }
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.alternatives_close)) }
      }
    }
  }
}
