/*
 * Serializes a TtsVoicePackInfo as five fields in a fixed order: two strings, an optional quality
 * string, an unsigned 64-bit size, then an optional sample URL. read, write and allocationSize
 * each follow that order. Changing one without the others shifts every later field in the buffer.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoicePackInfo: FfiConverterRustBuffer<TtsVoicePackInfo> {
    override fun read(buf: ByteBuffer): TtsVoicePackInfo {
        return TtsVoicePackInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: TtsVoicePackInfo) = (
            FfiConverterString.allocationSize(value.`packId`) +
            FfiConverterString.allocationSize(value.`displayName`) +
            FfiConverterOptionalString.allocationSize(value.`quality`) +
            FfiConverterULong.allocationSize(value.`sizeBytes`) +
            FfiConverterOptionalString.allocationSize(value.`sampleUrl`)
    )

    override fun write(value: TtsVoicePackInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.`packId`, buf)
            FfiConverterString.write(value.`displayName`, buf)
            FfiConverterOptionalString.write(value.`quality`, buf)
            // Written after quality and before sampleUrl, the same position that read consumes it
            // from.
            FfiConverterULong.write(value.`sizeBytes`, buf)
            FfiConverterOptionalString.write(value.`sampleUrl`, buf)
    }
}
