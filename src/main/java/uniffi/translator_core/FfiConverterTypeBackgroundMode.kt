/*
 * Encodes BackgroundMode as an Int holding its ordinal plus one, so the first entry travels as 1,
 * and decodes it back the same way.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeBackgroundMode : FfiConverterRustBuffer<BackgroundMode> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0 gives index -1 and a too-large value overruns the array; either way the
        // exception becomes a RuntimeException.
        BackgroundMode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BackgroundMode) = 4UL

    override fun write(value: BackgroundMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
