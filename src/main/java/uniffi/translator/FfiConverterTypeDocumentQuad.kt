/*
 * Encodes a DocumentQuad from uniffi.translator_align as four DocumentPoints, passing each corner
 * to FfiConverterTypeDocumentPoint; FfiConverterTypeDocumentDetection in turn nests this
 * converter.
 */
package uniffi.translator

import uniffi.translator_align.DocumentQuad
import java.nio.ByteBuffer

public object FfiConverterTypeDocumentQuad: FfiConverterRustBuffer<DocumentQuad> {
    override fun read(buf: ByteBuffer): DocumentQuad {
        // The corners share one type and are passed by position, so read must take them in write's
        // order: top-left, top-right, bottom-right, bottom-left, going around the quad rather than
        // row by row.
        return DocumentQuad(
            FfiConverterTypeDocumentPoint.read(buf),
            FfiConverterTypeDocumentPoint.read(buf),
            FfiConverterTypeDocumentPoint.read(buf),
            FfiConverterTypeDocumentPoint.read(buf),
        )
    }

    override fun allocationSize(value: DocumentQuad) = (
            FfiConverterTypeDocumentPoint.allocationSize(value.topLeft) +
            FfiConverterTypeDocumentPoint.allocationSize(value.topRight) +
            FfiConverterTypeDocumentPoint.allocationSize(value.bottomRight) +
            FfiConverterTypeDocumentPoint.allocationSize(value.bottomLeft)
    )

    override fun write(value: DocumentQuad, buf: ByteBuffer) {
            FfiConverterTypeDocumentPoint.write(value.topLeft, buf)
            FfiConverterTypeDocumentPoint.write(value.topRight, buf)
            FfiConverterTypeDocumentPoint.write(value.bottomRight, buf)
            FfiConverterTypeDocumentPoint.write(value.bottomLeft, buf)
    }
}
