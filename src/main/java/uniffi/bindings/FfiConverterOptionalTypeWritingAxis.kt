/*
 * Encodes an optional WritingAxis as a one-byte presence flag, then, if present, its ordinal plus
 * one as a four-byte int; allocationSize must match what write puts so the buffer is sized
 * correctly.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_core.WritingAxis

public object FfiConverterOptionalTypeWritingAxis : FfiConverterRustBuffer<WritingAxis?> {
    override fun read(buf: ByteBuffer): WritingAxis? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Enum values are written as 1-based ordinals
        return try {
            // A stored 0 or out-of-range number gives a bad index and fails here.
            WritingAxis.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: WritingAxis?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Presence flag plus a 4-byte ordinal
            return 5UL
        }
    }

    override fun write(
        value: WritingAxis?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            buf.putInt(value.ordinal + 1)
        }
    }
}
