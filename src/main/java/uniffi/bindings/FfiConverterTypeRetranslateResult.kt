/*
 * Serializes a RetranslateResult as its plan, encoded by the converter from
 * uniffi.translator_core, followed directly by its list of positioned words. Nothing marks where
 * the plan ends. read therefore depends on each nested converter consuming exactly the bytes that
 * the matching write produced, in this same order.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_core.FfiConverterTypePreparedImageOverlay

public object FfiConverterTypeRetranslateResult: FfiConverterRustBuffer<RetranslateResult> {
    override fun read(buffer: ByteBuffer): RetranslateResult {
        return RetranslateResult(
            plan = FfiConverterTypePreparedImageOverlay.read(buffer),
            words = FfiConverterSequenceTypePositionedWord.read(buffer),
        )
    }

    override fun allocationSize(value: RetranslateResult): ULong {
        return (
            FfiConverterTypePreparedImageOverlay.allocationSize(value.plan) +
            FfiConverterSequenceTypePositionedWord.allocationSize(value.words)
        )
    }

    /**
     * The order here must match read: plan first, then words.
     */
    override fun write(value: RetranslateResult, buffer: ByteBuffer) {
            FfiConverterTypePreparedImageOverlay.write(value.plan, buffer)
            FfiConverterSequenceTypePositionedWord.write(value.words, buffer)
    }
}
