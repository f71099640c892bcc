/*
 * Renders an upgrade offer row. The caller's text takes the remaining width, and a button labelled
 * with the formatted totalBytes calls onDownload. Unlike the repair row it has no in-progress
 * state, so the button stays visible.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dev.zallalia.translator.R

class UpgradeCardContent(
  val text: String,
  val onDownload: () -> Unit,
  val totalBytes: Long,
) {
  @Composable
  operator fun invoke() {
    Row(
      modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // weight(1f) gives the text only the space the button leaves, so long text wraps instead of
      // pushing the button out of the row.
      Text(
        text = text,
        modifier = Modifier.weight(1f),
        style = MaterialTheme.typography.bodySmall,
      )
      TextButton(onClick = onDownload) {
        Text(
          stringResource(
            R.string.repair_download,
            formatSize(totalBytes),
          ),
        )
      }
    }
  }
}
