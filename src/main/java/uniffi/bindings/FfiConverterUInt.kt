/*
 * Carries a UInt as a signed 4-byte Int by reinterpreting its bits. Values above Int.MAX_VALUE go
 * negative on the wire; for example, 4294967295u lowers to -1, and lift turns it back.
 */
package uniffi.bindings

import java.nio.ByteBuffer

internal object FfiConverterUInt: FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buffer: ByteBuffer): UInt {
        return lift(buffer.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buffer: ByteBuffer) {
        buffer.putInt(value.toInt())
    }
}
