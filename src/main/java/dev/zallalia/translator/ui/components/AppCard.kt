package dev.zallalia.translator.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The card that frames each group of settings, as wide as its parent. */
@Composable
fun AppCard(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Card(modifier.fillMaxWidth()) { content() }
}

/** The reading speed, as a chip; each press moves on to the next speed. */
@Composable
fun SpeechSpeedChip(
  label: String,
  onClick: () -> Unit,
) {
  AssistChip(onClick = onClick, label = { Text(label) })
}
