/*
 * Serialises a TtsVoiceOption as name, speaker id and display name. read, allocationSize and write
 * share that order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoiceOption: FfiConverterRustBuffer<TtsVoiceOption> {
    override fun read(buf: ByteBuffer): TtsVoiceOption {
        // Two String reads surround the Long read, so reordering them would swap name and
        // displayName.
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
        // speakerId uses the Long converter here, unlike the Int used in TtsSpeakerEntry.
        FfiConverterLong.write(value.`speakerId`, buf)
        FfiConverterString.write(value.`displayName`, buf)
    }
}
