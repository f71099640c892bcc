/*
 * Moves HttpServerHandle objects across as a bare Long handle, stored in buffers as 8 bytes. lift
 * wraps any Long in a new HttpServerHandle, and lower passes on the handle from uniffiCloneHandle.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeHttpServerHandle: FfiConverter<HttpServerHandle, Long> {
    override fun lower(value: HttpServerHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): HttpServerHandle {
        return HttpServerHandle(UniffiWithHandle.INSTANCE, value)
    }

    override fun read(buf: ByteBuffer): HttpServerHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: HttpServerHandle) = 8UL

    override fun write(value: HttpServerHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
