/*
 * Passes a Long unchanged as a direct FFI value; inside buffers it is a fixed 8-byte field in the
 * buffer's byte order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long {
        return value
    }

    override fun read(buf: ByteBuffer): Long {
        return lift(buf.getLong())
    }

    override fun lower(value: Long): Long {
        return value
    }

    override fun allocationSize(value: Long) = 8UL

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
