/*
 * Converts a TextTranslation as its source string followed by its translated string, and decodes
 * the two in the same order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTextTranslation: FfiConverterRustBuffer<TextTranslation> {
    /**
     * The first string read becomes sourceText, which matches write emitting sourceText before
     * translatedText.
     */
    override fun read(buf: ByteBuffer): TextTranslation {
        return TextTranslation(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: TextTranslation) = (
            FfiConverterString.allocationSize(value.`sourceText`) +
            FfiConverterString.allocationSize(value.`translatedText`)
    )

    override fun write(value: TextTranslation, buf: ByteBuffer) {
        FfiConverterString.write(value.`sourceText`, buf)
        FfiConverterString.write(value.`translatedText`, buf)
    }
}
