/*
 * Encodes the SpeechChunkBoundary enum as a 4-byte int holding its ordinal plus one. For example,
 * ordinal 2 is written as 3 and read back as values()[2].
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeSpeechChunkBoundary : FfiConverterRustBuffer<SpeechChunkBoundary> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 0, or a number past the constant count, indexes outside values(); the catch
        // below rethrows that as a RuntimeException.
        SpeechChunkBoundary.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SpeechChunkBoundary) = 4UL

    override fun write(value: SpeechChunkBoundary, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
