/*
 * Writes a point as two 4-byte floats, x then y, in the buffer's byte order, which moves the
 * buffer position forward by 8 bytes.
 */
package uniffi.translator_align

import java.nio.ByteBuffer

public object FfiConverterTypeDocumentPoint {
    public fun write(
        value: DocumentPoint,
        buf: ByteBuffer,
    ) {
        buf.putFloat(value.x)
        buf.putFloat(value.y)
    }
}
