/*
 * Carries ULong values as raw Long bits in 8 bytes. lift and lower reinterpret the bits without
 * range checks, so Long -1 lifts to 18446744073709551615.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        return lift(buf.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
