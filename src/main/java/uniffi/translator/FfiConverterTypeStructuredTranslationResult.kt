/*
 * Converts a StructuredTranslationResult as a sequence of translated styled blocks, an optional
 * nothing reason and an optional error message, in that order. Each part goes to its own
 * converter, and read, write and allocationSize list the same three fields in the same order so
 * that the layout stays aligned.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeStructuredTranslationResult: FfiConverterRustBuffer<StructuredTranslationResult> {
    override fun read(buf: ByteBuffer): StructuredTranslationResult {
        return StructuredTranslationResult(
            FfiConverterSequenceTypeTranslatedStyledBlock.read(buf),
            FfiConverterOptionalTypeNothingReason.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The total is the sum of the three parts, so a longer block list or error message makes the
     * buffer larger.
     */
    override fun allocationSize(value: StructuredTranslationResult) = (
            FfiConverterSequenceTypeTranslatedStyledBlock.allocationSize(value.blocks) +
            FfiConverterOptionalTypeNothingReason.allocationSize(value.nothingReason) +
            FfiConverterOptionalString.allocationSize(value.errorMessage)
    )

    override fun write(value: StructuredTranslationResult, buf: ByteBuffer) {
            FfiConverterSequenceTypeTranslatedStyledBlock.write(value.blocks, buf)
            FfiConverterOptionalTypeNothingReason.write(value.nothingReason, buf)
            FfiConverterOptionalString.write(value.errorMessage, buf)
    }
}
