/*
 * Turns a LineDecoration into a 4-byte, 1-based number in a byte buffer and back.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeLineDecoration: FfiConverterRustBuffer<LineDecoration> {
    override fun read(buf: ByteBuffer) = try {
        // The number 2 picks index 1, STRIKETHROUGH. Both 0 and 3 fall outside the two entries,
        // and that error is caught below.
        LineDecoration.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: LineDecoration) = 4UL

    override fun write(value: LineDecoration, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
