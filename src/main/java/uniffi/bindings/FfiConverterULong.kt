/*
 * Carries a ULong as a signed 8-byte Long by reinterpreting its bits. lower followed by lift
 * returns the original value, even above Long.MAX_VALUE; for example, ULong.MAX_VALUE travels as
 * -1.
 */
package uniffi.bindings

import java.nio.ByteBuffer

internal object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buffer: ByteBuffer): ULong {
        return lift(buffer.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buffer: ByteBuffer) {
        buffer.putLong(value.toLong())
    }
}
