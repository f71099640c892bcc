/*
 * Maps an optional ReadingOrder to a flag byte followed, when present, by the constant's one-based
 * position as a four-byte int.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_core.ReadingOrder

/**
 *
 * @suppress
 * */
object FfiConverterOptionalTypeReadingOrder: FfiConverterRustBuffer<ReadingOrder?> {
    override fun read(buf: ByteBuffer): ReadingOrder? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // enum values are sent one-based
        try {
            // Subtracting one turns wire value 1 into index 0. A wire value of 0, or one greater
            // than the number of constants, falls outside the array and is rethrown as a
            // RuntimeException.
            return ReadingOrder.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: ReadingOrder?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is the flag byte plus the four-byte position.
            return 5UL
        }
    }

    override fun write(value: ReadingOrder?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            // Adding one keeps the encoding one-based, which matches the subtraction in read.
            buf.putInt(value.ordinal + 1)
        }
    }
}
