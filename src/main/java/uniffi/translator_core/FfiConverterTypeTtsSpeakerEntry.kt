/*
 * Encodes a TtsSpeakerEntry as its name string followed by its speaker id, and decodes them in the
 * same order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeTtsSpeakerEntry: FfiConverterRustBuffer<TtsSpeakerEntry> {
    override fun read(buf: ByteBuffer): TtsSpeakerEntry {
        return TtsSpeakerEntry(
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: TtsSpeakerEntry) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterInt.allocationSize(value.`speakerId`)
    )

    override fun write(value: TtsSpeakerEntry, buf: ByteBuffer) {
        FfiConverterString.write(value.`name`, buf)
        // speakerId travels through the Int converter here, but through the Long converter in
        // TtsVoiceOption.
        FfiConverterInt.write(value.`speakerId`, buf)
    }
}
