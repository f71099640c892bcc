/*
 * Passes a Short through unchanged in lift and lower. In a buffer it takes 2 bytes, and
 * FfiConverterSequenceShort uses it for each element.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterShort: FfiConverter<Short, Short> {
    override fun lift(value: Short): Short {
        return value
    }

    override fun read(buf: ByteBuffer): Short {
        return lift(buf.getShort())
    }

    override fun lower(value: Short): Short {
        return value
    }

    override fun allocationSize(value: Short) = 2UL

    override fun write(value: Short, buf: ByteBuffer) {
        buf.putShort(value)
    }
}
