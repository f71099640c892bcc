/*
 * Converts ServeSettings to and from a buffer as the OCR settings followed by the boolean for
 * translating PDF images.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeServeSettings: FfiConverterRustBuffer<ServeSettings> {
    override fun read(buf: ByteBuffer): ServeSettings {
        return ServeSettings(
            FfiConverterTypeOcrSettings.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ServeSettings) = (
            FfiConverterTypeOcrSettings.allocationSize(value.`ocr`) +
            FfiConverterBoolean.allocationSize(value.`translatePdfImages`)
    )

    /**
     * Keep ocr before translatePdfImages here, since read builds ServeSettings in that order.
     */
    override fun write(value: ServeSettings, buf: ByteBuffer) {
        FfiConverterTypeOcrSettings.write(value.`ocr`, buf)
        FfiConverterBoolean.write(value.`translatePdfImages`, buf)
    }
}
