package dev.zallalia.translator.ui.components

import android.graphics.Bitmap

// Crops [source] to the given rectangle, or returns null if cropping fails.
internal suspend fun cropBitmapOrNull(
  source: Bitmap,
  imgLeft: Int,
  imgTop: Int,
  w: Int,
  h: Int,
): Bitmap? = runCatching { Bitmap.createBitmap(source, imgLeft, imgTop, w, h) }.getOrNull()
