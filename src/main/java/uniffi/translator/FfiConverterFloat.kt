/*
 * Passes a Float unchanged across the boundary; inside buffers it takes exactly 4 bytes, read and
 * written in the buffer's byte order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterFloat: FfiConverter<Float, Float> {
    override fun lift(value: Float): Float {
        return value
    }

    override fun read(buf: ByteBuffer): Float {
        return lift(buf.getFloat())
    }

    override fun lower(value: Float): Float {
        return value
    }

    override fun allocationSize(value: Float) = 4UL

    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}
