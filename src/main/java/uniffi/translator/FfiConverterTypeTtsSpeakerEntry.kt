/*
 * Converts a TtsSpeakerEntry as its name string followed by its Int speaker id, reading and
 * writing the two fields in that order.
 */
package uniffi.translator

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

    /**
     * The name must come before speakerId here, because read takes the string first.
     */
    override fun write(value: TtsSpeakerEntry, buf: ByteBuffer) {
        FfiConverterString.write(value.`name`, buf)
        FfiConverterInt.write(value.`speakerId`, buf)
    }
}
