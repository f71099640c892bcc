/*
 * Pairs a DocumentQuad with a float confidence in the byte buffer, placing the nested quad ahead
 * of the score in read, allocationSize and write.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDocumentDetection: FfiConverterRustBuffer<DocumentDetection> {
    override fun read(buf: ByteBuffer): DocumentDetection {
        return DocumentDetection(
            FfiConverterTypeDocumentQuad.read(buf),
            FfiConverterFloat.read(buf),
        )
    }

    /**
     * With 4-byte floats this comes to 32 bytes for the quad plus 4 for the confidence, 36 in
     * total.
     */
    override fun allocationSize(value: DocumentDetection) = (
            FfiConverterTypeDocumentQuad.allocationSize(value.quad) +
            FfiConverterFloat.allocationSize(value.confidence)
    )

    override fun write(value: DocumentDetection, buf: ByteBuffer) {
            FfiConverterTypeDocumentQuad.write(value.quad, buf)
            FfiConverterFloat.write(value.confidence, buf)
    }
}
