/*
 * Writes a StyleSpan list as an Int count, then each span, and reads it back into a new list of
 * that length.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeStyleSpan: FfiConverterRustBuffer<List<StyleSpan>> {
    override fun write(value: List<StyleSpan>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeStyleSpan.write(it, buf)
        }
    }

    override fun allocationSize(value: List<StyleSpan>): ULong = 4UL + value.map {
            FfiConverterTypeStyleSpan.allocationSize(it)
        }.sum()

    override fun read(buf: ByteBuffer): List<StyleSpan> {
        val len = buf.getInt()
        // Builds indices in ascending order, so spans come back in the order they were written.
        return List<StyleSpan>(len) {
            FfiConverterTypeStyleSpan.read(buf)
        }
    }
}
