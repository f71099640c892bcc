/*
 * Encodes a PreparedTextLine list as an Int length prefix plus its elements in order, and decodes
 * it by reading the prefix, then that many elements.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePreparedTextLine: FfiConverterRustBuffer<List<PreparedTextLine>> {
    /**
     * The count is written before any element so that read knows how many elements to consume.
     */
    override fun write(value: List<PreparedTextLine>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePreparedTextLine.write(it, buf)
        }
    }

    override fun allocationSize(value: List<PreparedTextLine>): ULong = 4UL + value.map {
            FfiConverterTypePreparedTextLine.allocationSize(it)
        }.sum()

    override fun read(buf: ByteBuffer): List<PreparedTextLine> {
        val len = buf.getInt()
        return List<PreparedTextLine>(len) {
            FfiConverterTypePreparedTextLine.read(buf)
        }
    }
}
