package dev.zallalia.translator.ui.components

import android.net.Uri

/** An image import in progress: the temporary file the crop writes to, kept across mode switches. */
data class PendingImageImport(
  val cropOutputUri: Uri,
)
