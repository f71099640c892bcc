/*
 * Encodes QuadQuality as a four-byte int of its ordinal plus one, so the first constant is written
 * as 1.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeQuadQuality: FfiConverterRustBuffer<QuadQuality> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 0, a negative, or a value past the last constant indexes out of bounds and is
        // rethrown as a RuntimeException.
        QuadQuality.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(`value`: QuadQuality) = 4UL

    override fun write(`value`: QuadQuality, buf: ByteBuffer) {
        buf.putInt(`value`.ordinal + 1)
    }
}
