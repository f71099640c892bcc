/*
 * Writes a list of PreparedTextBlock as an i32 count followed by each block as
 * FfiConverterTypePreparedTextBlock encodes it. read takes exactly that many blocks, in the order
 * write emitted them.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePreparedTextBlock: FfiConverterRustBuffer<List<PreparedTextBlock>> {
    override fun read(buf: ByteBuffer): List<PreparedTextBlock> {
        val len = buf.getInt()
        return List<PreparedTextBlock>(len) {
            FfiConverterTypePreparedTextBlock.read(buf)
        }
    }

    override fun allocationSize(value: List<PreparedTextBlock>): ULong {
        val sizeForLength = 4UL
        // The total is 4 bytes for the count plus the per-block sizes, so an empty list reserves
        // 4.
        val sizeForItems = value.map { FfiConverterTypePreparedTextBlock.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PreparedTextBlock>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePreparedTextBlock.write(it, buf)
        }
    }
}
