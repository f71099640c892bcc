/*
 * Passes Int unchanged as a direct argument, so lift and lower add nothing, and writes it as 4
 * bytes inside buffers.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterInt: FfiConverter<Int, Int> {
    override fun lift(value: Int): Int {
        return value
    }

    override fun read(buf: ByteBuffer): Int {
        return lift(buf.getInt())
    }

    override fun lower(value: Int): Int {
        return value
    }

    override fun allocationSize(value: Int) = 4UL

    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}
