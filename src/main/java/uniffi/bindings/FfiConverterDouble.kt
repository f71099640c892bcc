/*
 * Passes Double unchanged as a direct argument; inside buffers it takes 8 bytes in the buffer's
 * byte order, which lowerIntoRustBuffer sets to big-endian.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterDouble: FfiConverter<Double, Double> {
    override fun lift(value: Double): Double {
        return value
    }

    override fun read(buf: ByteBuffer): Double {
        return lift(buf.getDouble())
    }

    override fun lower(value: Double): Double {
        return value
    }

    override fun allocationSize(value: Double) = 8UL

    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}
