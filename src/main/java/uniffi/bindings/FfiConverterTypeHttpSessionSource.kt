/*
 * Converts HttpSessionSource to and from a Long handle, stored in buffers as 8 bytes. An
 * HttpSessionSourceImpl is passed on by its own handle from uniffiCloneHandle, and any other
 * implementation is stored in handleMap.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeHttpSessionSource: FfiConverter<HttpSessionSource, Long> {
    internal val handleMap = UniffiHandleMap<HttpSessionSource>()

    override fun lower(value: HttpSessionSource): Long {
        if (value is HttpSessionSourceImpl) {
            return value.uniffiCloneHandle()
        }
        val handle = handleMap.insert(value)
        return handle
    }

    override fun lift(value: Long): HttpSessionSource {
        // An even handle is wrapped in a new HttpSessionSourceImpl; an odd one is taken back out
        // of handleMap.
        return if (value and 1.toLong() == 0L) {
            HttpSessionSourceImpl(UniffiWithHandle.INSTANCE, value)
        } else {
            handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): HttpSessionSource {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: HttpSessionSource) = 8UL

    override fun write(value: HttpSessionSource, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
