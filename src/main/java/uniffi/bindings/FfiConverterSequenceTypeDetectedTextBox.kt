/*
 * Encodes a list of DetectedTextBox values inline: a four-byte count, then for each box the rect's
 * four ints, the oriented and tight boxes via FfiConverterTypeOrientedRect, a counted list of
 * contour floats, and the score float. read consumes fields in exactly the order write emits them,
 * and allocationSize must cover that same layout.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_core.DetectedTextBox
import uniffi.translator_core.FfiConverterTypeOrientedRect
import uniffi.translator_core.Rect

public object FfiConverterSequenceTypeDetectedTextBox : FfiConverterRustBuffer<List<DetectedTextBox>> {
    override fun read(buf: ByteBuffer): List<DetectedTextBox> {
        val len = buf.getInt()
        return List<DetectedTextBox>(len) {
            // Kotlin evaluates these arguments left to right, so the four ints reach Rect's
            // parameters in buffer order.
            val rect = Rect(buf.getInt(), buf.getInt(), buf.getInt(), buf.getInt())
            val orientedBox = FfiConverterTypeOrientedRect.read(buf)
            val tightBox = FfiConverterTypeOrientedRect.read(buf)
            val contourLen = buf.getInt()
            val contour = List<Float>(contourLen) {
                buf.getFloat()
            }
            val score = buf.getFloat()
            DetectedTextBox(rect, orientedBox, tightBox, contour, score)
        }
    }

    override fun allocationSize(value: List<DetectedTextBox>): ULong {
        val sizeForLength = 4UL
        // Fixed-size part of each box plus 4 bytes per contour float
        val sizeForItems = value.sumOf { box -> 64UL + box.contour.sumOf { 4UL } }
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<DetectedTextBox>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach {
            buf.putInt(it.rect.left)
            buf.putInt(it.rect.top)
            buf.putInt(it.rect.right)
            buf.putInt(it.rect.bottom)
            FfiConverterTypeOrientedRect.write(it.orientedBox, buf)
            FfiConverterTypeOrientedRect.write(it.tightBox, buf)
            buf.putInt(it.contour.size)
            it.contour.forEach { point ->
                buf.putFloat(point)
            }
            buf.putFloat(it.score)
        }
    }
}
