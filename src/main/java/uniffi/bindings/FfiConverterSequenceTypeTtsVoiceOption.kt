/*
 * Encodes a List<TtsVoiceOption> as a 4-byte Int count plus each option in sequence, delegating
 * every option to FfiConverterTypeTtsVoiceOption.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.FfiConverterTypeTtsVoiceOption
import uniffi.translator_core.TtsVoiceOption

/**
 * @suppress
 */
public object FfiConverterSequenceTypeTtsVoiceOption: FfiConverterRustBuffer<List<TtsVoiceOption>> {
    override fun read(buf: ByteBuffer): List<TtsVoiceOption> {
        val len = buf.getInt()
        // Exactly len options are decoded, leaving the buffer positioned just after the last one
        // for whatever value is read next.
        return List<TtsVoiceOption>(len) {
            FfiConverterTypeTtsVoiceOption.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsVoiceOption>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTtsVoiceOption.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TtsVoiceOption>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsVoiceOption.write(it, buf)
        }
    }
}
