/*
 * Encodes a TtsVoicePickerRegion as its code, its display name and a sequence of voice packs,
 * reading and writing them in that order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoicePickerRegion: FfiConverterRustBuffer<TtsVoicePickerRegion> {
    override fun read(buf: ByteBuffer): TtsVoicePickerRegion {
        // The voices sequence comes last, so all of its pack entries follow the two strings.
        return TtsVoicePickerRegion(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeTtsVoicePackInfo.read(buf),
        )
    }

    /**
     * The size grows with the voice list, because each pack adds the bytes of its own fields.
     */
    override fun allocationSize(value: TtsVoicePickerRegion) = (
            FfiConverterString.allocationSize(value.`code`) +
            FfiConverterString.allocationSize(value.`displayName`) +
            FfiConverterSequenceTypeTtsVoicePackInfo.allocationSize(value.`voices`)
    )

    override fun write(value: TtsVoicePickerRegion, buf: ByteBuffer) {
        FfiConverterString.write(value.`code`, buf)
        FfiConverterString.write(value.`displayName`, buf)
        FfiConverterSequenceTypeTtsVoicePackInfo.write(value.`voices`, buf)
    }
}
