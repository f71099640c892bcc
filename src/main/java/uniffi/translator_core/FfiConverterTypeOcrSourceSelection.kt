package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeOcrSourceSelection : FfiConverterRustBuffer<OcrSourceSelection> {
    override fun read(buf: ByteBuffer): OcrSourceSelection {
        // Tag 1 is Auto, with no payload. Tag 2 is Specific, followed by its language code. Any
        // other tag throws.
        return when (buf.getInt()) {
            1 -> OcrSourceSelection.Auto
            2 -> OcrSourceSelection.Specific(
                FfiConverterTypeLanguageCode.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: OcrSourceSelection) = when (value) {
        is OcrSourceSelection.Auto -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is OcrSourceSelection.Specific -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL + FfiConverterTypeLanguageCode.allocationSize(value.`languageCode`)
                )
        }
    }

    override fun write(value: OcrSourceSelection, buf: ByteBuffer) {
        when (value) {
            is OcrSourceSelection.Auto -> {
                // Auto writes only its tag, which matches the bare 4UL counted in allocationSize.
                buf.putInt(1)
                Unit
            }
            is OcrSourceSelection.Specific -> {
                // The tag goes before the payload because read picks the variant from it.
                buf.putInt(2)
                FfiConverterTypeLanguageCode.write(value.`languageCode`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
