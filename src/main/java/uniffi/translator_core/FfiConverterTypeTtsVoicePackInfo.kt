/*
 * Moves a TtsVoicePackInfo through a byte buffer as pack id, display name, optional quality, size
 * in bytes and optional sample URL. The fields go in that order, each through its own converter.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoicePackInfo: FfiConverterRustBuffer<TtsVoicePackInfo> {
    override fun read(buf: ByteBuffer): TtsVoicePackInfo {
        // quality and sampleUrl go through the optional-String converter, while packId and
        // displayName use the plain String converter.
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
        // FfiConverterULong writes the raw 64 bits as a Long, so a size above Long.MAX_VALUE still
        // round-trips.
        FfiConverterULong.write(value.`sizeBytes`, buf)
        FfiConverterOptionalString.write(value.`sampleUrl`, buf)
    }
}
