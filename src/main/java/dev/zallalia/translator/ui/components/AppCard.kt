package dev.zallalia.translator.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import uniffi.bindings.DictionaryWordEntryRecord

/** The card that frames each group of settings, as wide as its parent. */
@Composable
fun AppCard(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Card(modifier.fillMaxWidth()) { content() }
}

/**
 * One etymology group of a dictionary entry: each sense's part of speech and its gloss lines. A
 * gloss writes a link to another entry as [[word]]; with onLookUp the link opens that entry.
 */
@Composable
fun WordEntryDisplay(
  entry: DictionaryWordEntryRecord?,
  onLookUp: ((String) -> Unit)?,
) {
  // A null entry shows nothing.
  entry?.senses?.forEach { sense ->
    Text(sense.pos, style = MaterialTheme.typography.labelLarge, fontStyle = FontStyle.Italic)
    sense.glosses.forEach { gloss ->
      // Lines after a gloss's first (examples, notes) stand further in.
      gloss.glossLines.forEachIndexed { line, text ->
        Text(linked(text, onLookUp), Modifier.padding(start = if (line == 0) 8.dp else 16.dp))
      }
    }
  }
}

// The pieces between [[ and ]] show as words; they are links when onLookUp is given.
private fun linked(
  line: String,
  onLookUp: ((String) -> Unit)?,
) = buildAnnotatedString {
  // Splitting on both markers leaves the link words at odd indices. "see [[cat]] and [[dog]]"
  // gives "see ", "cat", " and ", "dog", "". A lone marker still splits, so the pieces after it
  // swap between plain and link.
  line.split("[[", "]]").forEachIndexed { i, piece ->
    if (i % 2 == 1 && onLookUp != null) {
      // The link's tag is the word itself, and a click looks that word up.
      withLink(LinkAnnotation.Clickable(piece, TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))) { onLookUp(piece) }) {
        append(piece)
      }
    } else {
      // Without onLookUp the link words are plain text. The markers are dropped either way.
      append(piece)
    }
  }
}

/** The reading speed, as a chip; each press moves on to the next speed. */
@Composable
fun SpeechSpeedChip(
  label: String,
  onClick: () -> Unit,
) {
  AssistChip(onClick = onClick, label = { Text(label) })
}
