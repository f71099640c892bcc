/*
 * Converts a PreparedTextBlock list to and from a buffer as an Int element count, then every
 * element written or read through the element converter in order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePreparedTextBlock: FfiConverterRustBuffer<List<PreparedTextBlock>> {
    override fun write(value: List<PreparedTextBlock>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePreparedTextBlock.write(it, buf)
        }
    }

    override fun allocationSize(value: List<PreparedTextBlock>): ULong = 4UL + value.map {
            FfiConverterTypePreparedTextBlock.allocationSize(it)
        }.sum()

    /**
     * Reads the count first, then exactly that many elements; a zero count yields an empty list.
     */
    override fun read(buf: ByteBuffer): List<PreparedTextBlock> {
        val len = buf.getInt()
        return List<PreparedTextBlock>(len) {
            FfiConverterTypePreparedTextBlock.read(buf)
        }
    }
}
