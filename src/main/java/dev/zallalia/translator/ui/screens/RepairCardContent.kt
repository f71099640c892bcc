/*
 * Renders the repair row of a language card. Warning text in the error-container text colour fills
 * the remaining width. Next to it sits either a small spinner while a download runs or a button
 * labelled with the formatted download size. The caller passes in all state and the click handler,
 * then calls the instance as a composable.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dev.zallalia.translator.R

class RepairCardContent(
  val isDownloading: Boolean,
  val onRepair: () -> Unit,
  val totalBytes: Long,
) {
  @Composable
  operator fun invoke() {
    Row(
      modifier =
        Modifier
          .padding(horizontal = 12.dp, vertical = 8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = stringResource(R.string.langmgr_repair_needed),
        modifier = Modifier.weight(1f),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onErrorContainer,
      )
      // While isDownloading is true the button is not composed, so onRepair cannot fire again
      // until the caller clears the flag.
      if (isDownloading) {
        CircularProgressIndicator(
          modifier = Modifier.size(20.dp),
        )
      } else {
        TextButton(onClick = onRepair) {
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
}
