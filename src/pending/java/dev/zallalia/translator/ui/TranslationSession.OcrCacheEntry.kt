package dev.zallalia.translator.ui

import android.graphics.Bitmap

import uniffi.bindings.OcrImage
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.ReadingOrder
import uniffi.translator_core.Script

/**
 * Keeps the prepared overlay with its bitmap; readingOrder and ocrImage may be null.
 */
data class OcrCacheEntry(
    val plan: PreparedImageOverlay,
    val imageRef: Bitmap,
    val sourceScript: Script,
    val readingOrder: ReadingOrder?,
    val ocrImage: OcrImage?,
)
