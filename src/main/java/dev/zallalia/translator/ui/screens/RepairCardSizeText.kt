package dev.zallalia.translator.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dev.zallalia.translator.R

/**
 * Button label of [RepairCard]: shows the size of the repair download.
 */
internal fun RepairCardSizeText(totalBytes: Long): @Composable (RowScope.() -> Unit) = {
  Text(
    stringResource(R.string.langmgr_repair_size, formatSize(totalBytes)),
  )
}

/**
 * Button label showing the size of a download.
 */
internal fun DownloadSizeText(totalBytes: Long): @Composable (RowScope.() -> Unit) = {
  Text(
    stringResource(R.string.langmgr_download_size, formatSize(totalBytes)),
  )
}
