/*
 * Converts a List<PositionedWord> to and from a buffer as a 4-byte Int count, then each word in
 * turn through FfiConverterTypePositionedWord.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.FfiConverterTypePositionedWord
import uniffi.translator_core.PositionedWord

/**
 * @suppress
 */
public object FfiConverterSequenceTypePositionedWord: FfiConverterRustBuffer<List<PositionedWord>> {
    override fun read(buf: ByteBuffer): List<PositionedWord> {
        val len = buf.getInt()
        return List<PositionedWord>(len) {
            FfiConverterTypePositionedWord.read(buf)
        }
    }

    override fun allocationSize(value: List<PositionedWord>): ULong {
        val sizeForLength = 4UL
        // An empty list needs only the 4 count bytes, and two words of 10 bytes each need 4 + 20 =
        // 24.
        val sizeForItems = value.map { FfiConverterTypePositionedWord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PositionedWord>, buf: ByteBuffer) {
        // The count goes first because read takes it before any word to know how many to decode.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePositionedWord.write(it, buf)
        }
    }
}
