package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import android.util.Log
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.rgbaBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.translator_align.DocumentDetection

// Run the document-quad detector on [bitmap] off the main thread. Returns null if the
// catalog isn't loaded or detection fails; failures are logged.
internal suspend fun detectQuad(
  catalog: LanguageCatalog?,
  bitmap: Bitmap,
): DocumentDetection? {
  if (catalog == null) return null
  // Detection is CPU work, so it runs on Default rather than the caller's thread.
  return withContext(Dispatchers.Default) {
    runCatching {
      // The detector gets raw RGBA bytes together with the bitmap's own width and height.
      val rgba = bitmap.rgbaBytes()
      catalog.handle.detectDocumentQuad(rgba, bitmap.width.toUInt(), bitmap.height.toUInt())
    }.onFailure { Log.e("DocAlignActivity", "detect failed", it) }
      .getOrNull()
  }
}
