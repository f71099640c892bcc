/*
 * Maps a ULong to a signed Long with the same 64 bits. Values above Long.MAX_VALUE travel as
 * negatives, so -1L lifts to 18446744073709551615.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        // Consumes 8 bytes in the buffer's current byte order.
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
