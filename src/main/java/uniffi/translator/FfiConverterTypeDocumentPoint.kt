/*
 * Encodes the DocumentPoint type from uniffi.translator_align as two consecutive floats, x then y,
 * for the converters in this package that nest points.
 */
package uniffi.translator

import uniffi.translator_align.DocumentPoint
import java.nio.ByteBuffer

public object FfiConverterTypeDocumentPoint: FfiConverterRustBuffer<DocumentPoint> {
    override fun read(buf: ByteBuffer): DocumentPoint {
        return DocumentPoint(
            FfiConverterFloat.read(buf),
            FfiConverterFloat.read(buf),
        )
    }

    /**
     * Two 4-byte floats, so every point needs 8 bytes.
     */
    override fun allocationSize(value: DocumentPoint) = (
            FfiConverterFloat.allocationSize(value.x) +
            FfiConverterFloat.allocationSize(value.y)
    )

    override fun write(value: DocumentPoint, buf: ByteBuffer) {
            FfiConverterFloat.write(value.x, buf)
            FfiConverterFloat.write(value.y, buf)
    }
}
