/*
 * Writes a list of PositionedWord as an i32 count followed by each word's own encoding. read
 * rebuilds the list by reading that many words in sequence.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePositionedWord: FfiConverterRustBuffer<List<PositionedWord>> {
    override fun read(buf: ByteBuffer): List<PositionedWord> {
        val len = buf.getInt()
        return List<PositionedWord>(len) {
            FfiConverterTypePositionedWord.read(buf)
        }
    }

    override fun allocationSize(value: List<PositionedWord>): ULong {
        val sizeForLength = 4UL
        // Each element is sized by its own converter and the sizes are summed, so an empty list
        // needs only the 4-byte count.
        val sizeForItems = value.map { FfiConverterTypePositionedWord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PositionedWord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePositionedWord.write(it, buf)
        }
    }
}
