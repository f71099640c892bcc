/*
 * Turns an OverlayLayoutMode into a 4-byte, 1-based number in a byte buffer and back.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeOverlayLayoutMode: FfiConverterRustBuffer<OverlayLayoutMode> {
    override fun read(buf: ByteBuffer) = try {
        // The number 1 gives HORIZONTAL and 2 gives VERTICAL. Any other number leaves the array's
        // bounds, and that error is caught below.
        OverlayLayoutMode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: OverlayLayoutMode) = 4UL

    override fun write(value: OverlayLayoutMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
