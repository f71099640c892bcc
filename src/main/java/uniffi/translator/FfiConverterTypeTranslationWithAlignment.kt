/*
 * Converts a translation together with its token alignments: the source text, then the translated
 * text, then the alignment list. Each part is handed to its own converter, in that order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTranslationWithAlignment: FfiConverterRustBuffer<TranslationWithAlignment> {
    override fun read(buf: ByteBuffer): TranslationWithAlignment {
        // The alignment sequence is read last, after both strings, which matches write. Its
        // element layout is left to the sequence converter for TokenAlignment.
        return TranslationWithAlignment(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeTokenAlignment.read(buf),
        )
    }

    override fun allocationSize(value: TranslationWithAlignment) = (
            FfiConverterString.allocationSize(value.`sourceText`) +
            FfiConverterString.allocationSize(value.`translatedText`) +
            FfiConverterSequenceTypeTokenAlignment.allocationSize(value.`alignments`)
    )

    override fun write(value: TranslationWithAlignment, buf: ByteBuffer) {
        FfiConverterString.write(value.`sourceText`, buf)
        FfiConverterString.write(value.`translatedText`, buf)
        FfiConverterSequenceTypeTokenAlignment.write(value.`alignments`, buf)
    }
}
