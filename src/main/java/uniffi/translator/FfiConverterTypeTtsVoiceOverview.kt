/*
 * Converts a TtsVoiceOverview to and from a byte buffer. It handles the pack info first and then
 * the installed flag, and read, write and allocationSize must keep that same order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTtsVoiceOverview: FfiConverterRustBuffer<TtsVoiceOverview> {
    override fun read(buf: ByteBuffer): TtsVoiceOverview {
        return TtsVoiceOverview(
            FfiConverterTypeTtsVoicePackInfo.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The size is the sum of the two field sizes, which matches exactly what write emits.
     */
    override fun allocationSize(value: TtsVoiceOverview) = (
            FfiConverterTypeTtsVoicePackInfo.allocationSize(value.`packInfo`) +
            FfiConverterBoolean.allocationSize(value.`installed`)
    )

    override fun write(value: TtsVoiceOverview, buf: ByteBuffer) {
            FfiConverterTypeTtsVoicePackInfo.write(value.`packInfo`, buf)
            FfiConverterBoolean.write(value.`installed`, buf)
    }
}
