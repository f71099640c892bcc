/*
 * Provides two composables. The first is a 36 dp icon button whose content is the white pill icon.
 * The second is an 18 dp feature icon that picks its drawable and accessibility text from whether
 * the feature is enabled and from its download state.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.R

// The pill's icon button, and a feature's icon, which shows download or retry while the feature is not enabled.
@Composable
internal fun ActionPillIconButton(
  onClick: () -> Unit,
  enabled: Boolean,
  iconRes: Int,
  contentDescription: String?,
) {
  // The positional arguments are onClick, modifier and enabled, and a button with enabled false
  // ignores clicks.
  IconButton(onClick, Modifier.size(36.dp), enabled) {
    ActionPillIcon(iconRes, contentDescription)
  }
}

@Composable
internal fun DownloadFeatureIcon(
  enabled: Boolean,
  iconRes: Int,
  state: DownloadState?,
  contentDescription: String?,
) {
  // By precedence the test is (state non-null and cancelled) or (error non-null). A null state
  // matches neither, so a disabled feature with no state shows add, and a cancelled or failed one
  // shows refresh.
  val painter = painterResource(
    if (enabled) iconRes
    else if (state != null && state.isCancelled || state?.error != null) R.drawable.refresh
    else R.drawable.add,
  )
  val description: String? =
    if (enabled) {
      contentDescription
    } else {
      // This is the same test as the painter's. Keep the two in step so the spoken label matches
      // the drawn icon.
      if (state != null && state.isCancelled || state?.error != null)
        stringResource(R.string.a11y_retry_download)
      else
        stringResource(R.string.a11y_download_feature)
    }
  Icon(painter, description, Modifier.size(18.dp))
}
