/*
 * Serialises an optional DocumentDetection, which holds a four-corner quad and a confidence score,
 * in a fixed-size layout. After the flag byte, read takes each corner as two consecutive floats in
 * the order top-left, top-right, bottom-right, bottom-left, and then reads the confidence float.
 * write emits the corners in that same order through FfiConverterTypeDocumentPoint. The two
 * methods agree only while that order is kept on both sides.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentPoint
import uniffi.translator_align.DocumentQuad
import uniffi.translator_align.FfiConverterTypeDocumentPoint

/**
 *
 * @suppress
 * */
object FfiConverterOptionalTypeDocumentDetection: FfiConverterRustBuffer<DocumentDetection?> {
    override fun read(buf: ByteBuffer): DocumentDetection? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Kotlin evaluates arguments left to right, so the first float read becomes the first
        // constructor argument.
        val topLeft = DocumentPoint(buf.getFloat(), buf.getFloat())
        val topRight = DocumentPoint(buf.getFloat(), buf.getFloat())
        val bottomRight = DocumentPoint(buf.getFloat(), buf.getFloat())
        val bottomLeft = DocumentPoint(buf.getFloat(), buf.getFloat())
        val quad = DocumentQuad(topLeft, topRight, bottomRight, bottomLeft)
        val confidence = buf.getFloat()
        return DocumentDetection(quad = quad, confidence = confidence)
    }

    override fun allocationSize(value: DocumentDetection?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // flag byte, four points of two floats each and the confidence float
            return 37UL
        }
    }

    override fun write(value: DocumentDetection?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            val quad = value.quad
            FfiConverterTypeDocumentPoint.write(quad.topLeft, buf)
            FfiConverterTypeDocumentPoint.write(quad.topRight, buf)
            FfiConverterTypeDocumentPoint.write(quad.bottomRight, buf)
            FfiConverterTypeDocumentPoint.write(quad.bottomLeft, buf)
            buf.putFloat(value.confidence)
        }
    }
}
