/*
 * Encodes the ReadingOrder enum, taken from the translator_core package, as a four-byte int of its
 * ordinal plus one.
 */
package uniffi.translator

import uniffi.translator_core.ReadingOrder
import java.nio.ByteBuffer

public object FfiConverterTypeReadingOrder: FfiConverterRustBuffer<ReadingOrder> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one undoes write's offset, so a stored 1 maps to the first constant.
        // Out-of-range values surface as a RuntimeException.
        ReadingOrder.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(`value`: ReadingOrder) = 4UL

    override fun write(`value`: ReadingOrder, buf: ByteBuffer) {
        buf.putInt(`value`.ordinal + 1)
    }
}
