package dev.zallalia.translator

import android.graphics.Bitmap
import android.util.Log

/**
 * Returns the pixels as R, G, B, A bytes, row after row without padding (width * height * 4
 * bytes), whatever the bitmap's own config.
 */
fun Bitmap.rgbaBytes(): ByteArray {
    val tStartNs = System.nanoTime()
    val w = width
    val h = height
    val pixels = IntArray(w * h)
    getPixels(pixels, 0, w, 0, 0, w, h)
    val buf = ByteArray(pixels.size * 4)
    for ((i, argb) in pixels.withIndex()) {
        buf[i * 4] = (argb shr 16).toByte()
        buf[i * 4 + 1] = (argb shr 8).toByte()
        buf[i * 4 + 2] = argb.toByte()
        buf[i * 4 + 3] = (argb ushr 24).toByte()
    }
    val tEndNs = System.nanoTime()
    // Elapsed nanoseconds divided by 1.0E6 gives milliseconds, so 2,500,000 ns logs as 2.5ms;
    // size/1024 truncates to whole kilobytes.
    Log.i("CatalogModels", "rgbaBytes extract: " + w + "x" + h + " " + (buf.size / 1024) + "KB — " + (tEndNs - tStartNs) / 1.0E6 + "ms")
    return buf
}

// The same, for callers that pass the bitmap.
@JvmName("rgbaBytesOf")
fun rgbaBytes(bmp: Bitmap): ByteArray = bmp.rgbaBytes()

/** A bitmap of R, G, B, A bytes as [rgbaBytes] gives them. */
fun rgbaBitmap(rgba: ByteArray, width: Int, height: Int): Bitmap {
    val pixels = IntArray(width * height) { i ->
        (rgba[i * 4 + 3].toInt() and 0xFF shl 24) or (rgba[i * 4].toInt() and 0xFF shl 16) or
            (rgba[i * 4 + 1].toInt() and 0xFF shl 8) or (rgba[i * 4 + 2].toInt() and 0xFF)
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}
