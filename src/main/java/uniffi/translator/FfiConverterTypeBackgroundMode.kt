/*
 * Maps BackgroundMode to and from a 4-byte Int, its ordinal plus one.
 */
package uniffi.translator

import uniffi.translator_core.BackgroundMode
import java.nio.ByteBuffer

public object FfiConverterTypeBackgroundMode: FfiConverterRustBuffer<BackgroundMode> {
    override fun read(buf: ByteBuffer) = try {
        // Value 1 selects values()[0]; 0 or out-of-range values become a RuntimeException.
        BackgroundMode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BackgroundMode) = 4UL

    override fun write(value: BackgroundMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
