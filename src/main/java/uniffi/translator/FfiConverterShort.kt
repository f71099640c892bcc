/*
 * Passes Short values through unchanged for lift and lower, and reads or writes them as 2 bytes in
 * the buffer's current byte order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterShort: FfiConverter<Short, Short> {
    override fun lift(value: Short): Short {
        return value
    }

    override fun read(buf: ByteBuffer): Short {
        return buf.getShort()
    }

    override fun lower(value: Short): Short {
        return value
    }

    override fun allocationSize(value: Short) = 2UL

    override fun write(value: Short, buf: ByteBuffer) {
        buf.putShort(value)
    }
}
