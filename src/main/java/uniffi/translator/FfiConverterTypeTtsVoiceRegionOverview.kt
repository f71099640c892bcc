/*
 * Serializes a TtsVoiceRegionOverview as a code string, a display-name string and a list of
 * TtsVoiceOverview entries. Each entry pairs a pack info with its installed flag. read, write and
 * allocationSize share this field order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoiceRegionOverview: FfiConverterRustBuffer<TtsVoiceRegionOverview> {
    override fun read(buf: ByteBuffer): TtsVoiceRegionOverview {
        return TtsVoiceRegionOverview(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeTtsVoiceOverview.read(buf),
        )
    }

    override fun allocationSize(value: TtsVoiceRegionOverview) = (
            FfiConverterString.allocationSize(value.`code`) +
            FfiConverterString.allocationSize(value.`displayName`) +
            FfiConverterSequenceTypeTtsVoiceOverview.allocationSize(value.`voices`)
    )

    override fun write(value: TtsVoiceRegionOverview, buf: ByteBuffer) {
            FfiConverterString.write(value.`code`, buf)
            FfiConverterString.write(value.`displayName`, buf)
            // The list goes last so that read finds the two strings first.
            FfiConverterSequenceTypeTtsVoiceOverview.write(value.`voices`, buf)
    }
}
