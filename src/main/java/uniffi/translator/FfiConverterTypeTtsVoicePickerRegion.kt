/*
 * Serializes a TtsVoicePickerRegion as a code string, then a display-name string, then a list of
 * TtsVoicePackInfo entries encoded by the sequence converter. Both read and write put the list
 * last, so the two must stay in step.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoicePickerRegion: FfiConverterRustBuffer<TtsVoicePickerRegion> {
    override fun read(buf: ByteBuffer): TtsVoicePickerRegion {
        return TtsVoicePickerRegion(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeTtsVoicePackInfo.read(buf),
        )
    }

    override fun allocationSize(value: TtsVoicePickerRegion) = (
            FfiConverterString.allocationSize(value.`code`) +
            FfiConverterString.allocationSize(value.`displayName`) +
            FfiConverterSequenceTypeTtsVoicePackInfo.allocationSize(value.`voices`)
    )

    override fun write(value: TtsVoicePickerRegion, buf: ByteBuffer) {
            FfiConverterString.write(value.`code`, buf)
            FfiConverterString.write(value.`displayName`, buf)
            // Kept last to mirror read, which decodes the voices only after both strings.
            FfiConverterSequenceTypeTtsVoicePackInfo.write(value.`voices`, buf)
    }
}
