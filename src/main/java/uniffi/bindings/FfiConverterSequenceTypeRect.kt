/*
 * Encodes a List<Rect> as a 4-byte Int count followed by each element in list order, using
 * FfiConverterTypeRect for every item.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator.FfiConverterTypeRect
import uniffi.translator.Rect

/**
 * @suppress
 */
public object FfiConverterSequenceTypeRect: FfiConverterRustBuffer<List<Rect>> {
    override fun read(buf: ByteBuffer): List<Rect> {
        val len = buf.getInt()
        return List<Rect>(len) {
            FfiConverterTypeRect.read(buf)
        }
    }

    override fun allocationSize(value: List<Rect>): ULong {
        // The count always takes 4 bytes, so three Rects of 16 bytes each would need 4 + 48 = 52.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRect.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Rect>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRect.write(it, buf)
        }
    }
}
