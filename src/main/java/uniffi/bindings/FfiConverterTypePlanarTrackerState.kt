/*
 * Encodes a PlanarTrackerState as a 4-byte int equal to ordinal + 1. A stored 1 reads back as the
 * first constant, and 0 or any value above the constant count throws a RuntimeException.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypePlanarTrackerState: FfiConverterRustBuffer<PlanarTrackerState> {
    override fun read(buffer: ByteBuffer) = try {
        PlanarTrackerState.values()[buffer.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PlanarTrackerState) = 4UL

    override fun write(value: PlanarTrackerState, buffer: ByteBuffer) {
        buffer.putInt(value.ordinal + 1)
    }
}
