/*
 * Moves LiveScreenTracker objects across as a bare Long handle, stored in buffers as 8 bytes. lift
 * wraps any Long in a new LiveScreenTracker, and lower passes on the handle from
 * uniffiCloneHandle.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeLiveScreenTracker: FfiConverter<LiveScreenTracker, Long> {
    override fun lower(value: LiveScreenTracker): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): LiveScreenTracker {
        return LiveScreenTracker(UniffiWithHandle.INSTANCE, value)
    }

    override fun read(buf: ByteBuffer): LiveScreenTracker {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: LiveScreenTracker) = 8UL

    override fun write(value: LiveScreenTracker, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
