/*
 * Converts a TranslatedStyledBlock field by field: the text, a bounding rectangle, a sequence of
 * source rectangles, a sequence of style spans, background and foreground colors as unsigned ints,
 * and an opaque flag. Rectangles and spans are handed to their own converters, so this object only
 * fixes where each part sits in the buffer.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTranslatedStyledBlock: FfiConverterRustBuffer<TranslatedStyledBlock> {
    override fun read(buf: ByteBuffer): TranslatedStyledBlock {
        return TranslatedStyledBlock(
            FfiConverterString.read(buf),
            FfiConverterTypeRect.read(buf),
            FfiConverterSequenceTypeRect.read(buf),
            FfiConverterSequenceTypeStyleSpan.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The two sequence terms depend on how many rectangles and spans the block holds, so the total
     * differs from one value to the next.
     */
    override fun allocationSize(value: TranslatedStyledBlock) = (
            FfiConverterString.allocationSize(value.`text`) +
            FfiConverterTypeRect.allocationSize(value.`boundingBox`) +
            FfiConverterSequenceTypeRect.allocationSize(value.`sourceRects`) +
            FfiConverterSequenceTypeStyleSpan.allocationSize(value.`styleSpans`) +
            FfiConverterUInt.allocationSize(value.`backgroundArgb`) +
            FfiConverterUInt.allocationSize(value.`foregroundArgb`) +
            FfiConverterBoolean.allocationSize(value.`opaque`)
    )

    override fun write(value: TranslatedStyledBlock, buf: ByteBuffer) {
        FfiConverterString.write(value.`text`, buf)
        FfiConverterTypeRect.write(value.`boundingBox`, buf)
        FfiConverterSequenceTypeRect.write(value.`sourceRects`, buf)
        FfiConverterSequenceTypeStyleSpan.write(value.`styleSpans`, buf)
        FfiConverterUInt.write(value.`backgroundArgb`, buf)
        FfiConverterUInt.write(value.`foregroundArgb`, buf)
        FfiConverterBoolean.write(value.`opaque`, buf)
    }
}
