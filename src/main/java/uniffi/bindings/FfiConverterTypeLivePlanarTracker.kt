/*
 * Moves LivePlanarTracker objects across as a bare Long handle, stored in buffers as 8 bytes. lift
 * wraps any Long in a new LivePlanarTracker, and lower passes on the handle from
 * uniffiCloneHandle.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeLivePlanarTracker: FfiConverter<LivePlanarTracker, Long> {
    override fun lower(value: LivePlanarTracker): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): LivePlanarTracker {
        return LivePlanarTracker(UniffiWithHandle.INSTANCE, value)
    }

    override fun read(buf: ByteBuffer): LivePlanarTracker {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: LivePlanarTracker) = 8UL

    override fun write(value: LivePlanarTracker, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
