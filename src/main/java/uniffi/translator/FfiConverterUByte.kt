/*
 * Maps a UByte to one signed byte by reusing its bits, so byte -1 lifts to 255 and 255 lowers back
 * to -1.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterUByte: FfiConverter<UByte, Byte> {
    override fun lift(value: Byte): UByte {
        return value.toUByte()
    }

    override fun read(buf: ByteBuffer): UByte {
        return lift(buf.get())
    }

    override fun lower(value: UByte): Byte {
        return value.toByte()
    }

    /**
     * Every UByte takes one byte.
     */
    override fun allocationSize(value: UByte) = 1UL

    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}
