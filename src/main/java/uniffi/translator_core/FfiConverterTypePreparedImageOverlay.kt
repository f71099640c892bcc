/*
 * Converts PreparedImageOverlay records to and from a byte buffer by handing each field to its own
 * converter in one fixed order: image bytes, width, height, two strings, the text blocks, then two
 * word sequences. read, write and allocationSize must all walk that same order, because the buffer
 * carries no field tags and one mismatch shifts every later field.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

object FfiConverterTypePreparedImageOverlay : FfiConverterRustBuffer<PreparedImageOverlay> {
    /**
     * Arguments are positional, so their order must match both the constructor's parameter order
     * and the order write uses.
     */
    override fun read(buf: ByteBuffer): PreparedImageOverlay =
        PreparedImageOverlay(
            FfiConverterByteArray.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypePreparedTextBlock.read(buf),
            FfiConverterSequenceTypePositionedWord.read(buf),
            FfiConverterSequenceTypePositionedWord.read(buf),
        )

    override fun allocationSize(value: PreparedImageOverlay) =
        (
            FfiConverterByteArray.allocationSize(value.rgbaBytes)
                + FfiConverterInt.allocationSize(value.width)
                + FfiConverterInt.allocationSize(value.height)
                + FfiConverterString.allocationSize(value.extractedText)
                + FfiConverterString.allocationSize(value.translatedText)
                + FfiConverterSequenceTypePreparedTextBlock.allocationSize(value.blocks)
                + FfiConverterSequenceTypePositionedWord.allocationSize(value.sourceWords)
                + FfiConverterSequenceTypePositionedWord.allocationSize(value.translatedWords)
        )

    override fun write(value: PreparedImageOverlay, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.rgbaBytes, buf)
        FfiConverterInt.write(value.width, buf)
        FfiConverterInt.write(value.height, buf)
        FfiConverterString.write(value.extractedText, buf)
        FfiConverterString.write(value.translatedText, buf)
        FfiConverterSequenceTypePreparedTextBlock.write(value.blocks, buf)
        // Both word lists use the same converter, so only their position tells source words from
        // translated words.
        FfiConverterSequenceTypePositionedWord.write(value.sourceWords, buf)
        FfiConverterSequenceTypePositionedWord.write(value.translatedWords, buf)
    }
}
