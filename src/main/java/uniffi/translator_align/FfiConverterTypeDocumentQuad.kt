/*
 * Serializes a quad into a newly allocated native buffer as eight big-endian floats. The corners
 * go in top-left, top-right, bottom-right, bottom-left order.
 */
package uniffi.translator_align

import java.nio.ByteOrder

public object FfiConverterTypeDocumentQuad {
    public fun lowerIntoRustBuffer(value: DocumentQuad): RustBuffer.ByValue {
        // Four points of two floats each
        val rbuf = RustBuffer.alloc(32L)
        try {
            // The view covers the whole capacity starting at offset 0, so the writes begin at the
            // buffer's start.
            val buf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            FfiConverterTypeDocumentPoint.write(value.topLeft, buf)
            FfiConverterTypeDocumentPoint.write(value.topRight, buf)
            FfiConverterTypeDocumentPoint.write(value.bottomRight, buf)
            FfiConverterTypeDocumentPoint.write(value.bottomLeft, buf)
            // Four 8-byte writes leave the position at 32, so len becomes 32; writeField also
            // pushes the value into native memory.
            rbuf.writeField("len", buf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }
}
