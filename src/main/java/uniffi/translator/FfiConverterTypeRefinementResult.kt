/*
 * Converts a RefinementResult to and from a byte buffer by handing each field to its own
 * converter: first the quad, then its quality, then supportedSides as one unsigned byte.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeRefinementResult: FfiConverterRustBuffer<RefinementResult> {
    /**
     * Fields are read by position straight into the constructor, so this order must match write;
     * swapping two calls would misread every field after them.
     */
    override fun read(buf: ByteBuffer): RefinementResult {
        return RefinementResult(
            FfiConverterTypeDocumentQuad.read(buf),
            FfiConverterTypeQuadQuality.read(buf),
            FfiConverterUByte.read(buf),
        )
    }

    override fun allocationSize(value: RefinementResult) = (
            FfiConverterTypeDocumentQuad.allocationSize(value.quad) +
            FfiConverterTypeQuadQuality.allocationSize(value.quality) +
            FfiConverterUByte.allocationSize(value.supportedSides)
    )

    override fun write(value: RefinementResult, buf: ByteBuffer) {
            FfiConverterTypeDocumentQuad.write(value.quad, buf)
            FfiConverterTypeQuadQuality.write(value.quality, buf)
            FfiConverterUByte.write(value.supportedSides, buf)
    }
}
