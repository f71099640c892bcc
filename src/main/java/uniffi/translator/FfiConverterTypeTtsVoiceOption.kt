/*
 * Converts a TtsVoiceOption as its name, then a Long speaker id, then its display name. Read,
 * allocationSize and write all walk the fields in this order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoiceOption: FfiConverterRustBuffer<TtsVoiceOption> {
    /**
     * The two strings sit on either side of the Long, so reading them in any other order would
     * misplace both the display name and the id.
     */
    override fun read(buf: ByteBuffer): TtsVoiceOption {
        return TtsVoiceOption(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: TtsVoiceOption) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterLong.allocationSize(value.`speakerId`) +
            FfiConverterString.allocationSize(value.`displayName`)
    )

    override fun write(value: TtsVoiceOption, buf: ByteBuffer) {
        FfiConverterString.write(value.`name`, buf)
        FfiConverterLong.write(value.`speakerId`, buf)
        FfiConverterString.write(value.`displayName`, buf)
    }
}
