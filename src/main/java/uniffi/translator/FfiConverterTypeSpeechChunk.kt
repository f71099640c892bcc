/*
 * Encodes a SpeechChunk as its text content, an isPhonemes flag and an optional pause length. Each
 * goes to the matching converter in the same order for read, write and sizing.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeSpeechChunk: FfiConverterRustBuffer<SpeechChunk> {
    override fun read(buf: ByteBuffer): SpeechChunk {
        return SpeechChunk(
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalInt.read(buf),
        )
    }

    override fun allocationSize(value: SpeechChunk) = (
            FfiConverterString.allocationSize(value.content) +
            FfiConverterBoolean.allocationSize(value.isPhonemes) +
            FfiConverterOptionalInt.allocationSize(value.pauseAfterMs)
    )

    override fun write(value: SpeechChunk, buf: ByteBuffer) {
            FfiConverterString.write(value.content, buf)
            FfiConverterBoolean.write(value.isPhonemes, buf)
            // pauseAfterMs may be null, and it is handed to the optional converter unchanged.
            FfiConverterOptionalInt.write(value.pauseAfterMs, buf)
    }
}
