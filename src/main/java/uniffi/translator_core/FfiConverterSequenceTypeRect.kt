/*
 * Writes a list of Rect as an i32 count followed by each rectangle's own encoding, and reads them
 * back in the same order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRect: FfiConverterRustBuffer<List<Rect>> {
    override fun read(buf: ByteBuffer): List<Rect> {
        val len = buf.getInt()
        // An empty list is just the 4-byte count 0, so no rectangles are read.
        return List<Rect>(len) {
            FfiConverterTypeRect.read(buf)
        }
    }

    override fun allocationSize(value: List<Rect>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRect.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Rect>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRect.write(it, buf)
        }
    }
}
