/*
 * Serializes a List<TtsVoicePickerRegion> as a 4-byte Int count followed by each region, in list
 * order, through FfiConverterTypeTtsVoicePickerRegion.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.FfiConverterTypeTtsVoicePickerRegion
import uniffi.translator_core.TtsVoicePickerRegion

/**
 * @suppress
 */
public object FfiConverterSequenceTypeTtsVoicePickerRegion: FfiConverterRustBuffer<List<TtsVoicePickerRegion>> {
    override fun read(buf: ByteBuffer): List<TtsVoicePickerRegion> {
        // The count is a signed Int, so a negative value makes List(len) throw
        // IllegalArgumentException before any region is read.
        val len = buf.getInt()
        return List<TtsVoicePickerRegion>(len) {
            FfiConverterTypeTtsVoicePickerRegion.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsVoicePickerRegion>): ULong {
        val sizeForLength = 4UL
        // Sums per-region sizes: three regions of 8 bytes give 24, and the total is 28.
        val sizeForItems = value.map { FfiConverterTypeTtsVoicePickerRegion.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TtsVoicePickerRegion>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsVoicePickerRegion.write(it, buf)
        }
    }
}
