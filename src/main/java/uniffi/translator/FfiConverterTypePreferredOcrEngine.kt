/*
 * Encodes PreferredOcrEngine as a four-byte int equal to its ordinal plus one, so the first
 * constant is written as 1.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypePreferredOcrEngine: FfiConverterRustBuffer<PreferredOcrEngine> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one undoes the offset that write adds. A read of 0, a negative, or anything
        // past the last constant is out of bounds and becomes a RuntimeException.
        PreferredOcrEngine.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(`value`: PreferredOcrEngine) = 4UL

    override fun write(`value`: PreferredOcrEngine, buf: ByteBuffer) {
        buf.putInt(`value`.ordinal + 1)
    }
}
