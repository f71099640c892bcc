/*
 * Writes a list of PreparedTextLine as an i32 count followed by each line's own encoding. read
 * rebuilds the list by reading that many lines back to back.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePreparedTextLine: FfiConverterRustBuffer<List<PreparedTextLine>> {
    override fun read(buf: ByteBuffer): List<PreparedTextLine> {
        val len = buf.getInt()
        // There is no separator between elements, so each element read must consume exactly what
        // its write produced.
        return List<PreparedTextLine>(len) {
            FfiConverterTypePreparedTextLine.read(buf)
        }
    }

    override fun allocationSize(value: List<PreparedTextLine>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePreparedTextLine.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PreparedTextLine>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePreparedTextLine.write(it, buf)
        }
    }
}
