/*
 * Writes a list of StyleSpan as an i32 count followed by each span as FfiConverterTypeStyleSpan
 * encodes it. read takes exactly that many spans.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeStyleSpan: FfiConverterRustBuffer<List<StyleSpan>> {
    override fun read(buf: ByteBuffer): List<StyleSpan> {
        val len = buf.getInt()
        return List<StyleSpan>(len) {
            FfiConverterTypeStyleSpan.read(buf)
        }
    }

    override fun allocationSize(value: List<StyleSpan>): ULong {
        val sizeForLength = 4UL
        // The reserved size is the 4-byte count plus each span's own size.
        val sizeForItems = value.map { FfiConverterTypeStyleSpan.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<StyleSpan>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeStyleSpan.write(it, buf)
        }
    }
}
