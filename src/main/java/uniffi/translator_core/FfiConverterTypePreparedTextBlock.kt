/*
 * Serialises a PreparedTextBlock as seven fields in a row: source text, translated text, bounding
 * rect, the line sequence, layout hints, then two style-span sequences. read, allocationSize and
 * write visit these fields in the same order, and each field goes through its own type's
 * converter.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypePreparedTextBlock: FfiConverterRustBuffer<PreparedTextBlock> {
    /**
     * Constructor arguments run left to right, so each read takes the next field. The two strings
     * and the two span lists differ only by position.
     */
    override fun read(buf: ByteBuffer): PreparedTextBlock {
        return PreparedTextBlock(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeRect.read(buf),
            FfiConverterSequenceTypePreparedTextLine.read(buf),
            FfiConverterTypeOverlayLayoutHints.read(buf),
            FfiConverterSequenceTypeStyleSpan.read(buf),
            FfiConverterSequenceTypeStyleSpan.read(buf),
        )
    }

    override fun allocationSize(value: PreparedTextBlock) = (
            FfiConverterString.allocationSize(value.`sourceText`) +
            FfiConverterString.allocationSize(value.`translatedText`) +
            FfiConverterTypeRect.allocationSize(value.`boundingBox`) +
            FfiConverterSequenceTypePreparedTextLine.allocationSize(value.`lines`) +
            FfiConverterTypeOverlayLayoutHints.allocationSize(value.`layoutHints`) +
            FfiConverterSequenceTypeStyleSpan.allocationSize(value.`styleSpans`) +
            FfiConverterSequenceTypeStyleSpan.allocationSize(value.`sourceStyleSpans`)
    )

    override fun write(value: PreparedTextBlock, buf: ByteBuffer) {
        FfiConverterString.write(value.`sourceText`, buf)
        FfiConverterString.write(value.`translatedText`, buf)
        FfiConverterTypeRect.write(value.`boundingBox`, buf)
        FfiConverterSequenceTypePreparedTextLine.write(value.`lines`, buf)
        FfiConverterTypeOverlayLayoutHints.write(value.`layoutHints`, buf)
        // styleSpans must come before sourceStyleSpans, as in read. Swapping them would parse
        // without error but would exchange the two lists.
        FfiConverterSequenceTypeStyleSpan.write(value.`styleSpans`, buf)
        FfiConverterSequenceTypeStyleSpan.write(value.`sourceStyleSpans`, buf)
    }
}
