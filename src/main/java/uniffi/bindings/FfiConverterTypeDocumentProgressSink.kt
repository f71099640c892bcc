/*
 * Passes DocumentProgressSink objects across as a Long handle, written to buffers as 8 bytes. The
 * low bit of the handle tells lift where the object lives.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeDocumentProgressSink: FfiConverter<DocumentProgressSink, Long> {
    internal val handleMap = UniffiHandleMap<DocumentProgressSink>()

    override fun lower(value: DocumentProgressSink): Long {
        // A DocumentProgressSinkImpl is passed on by its own handle from uniffiCloneHandle; any
        // other implementation is stored in handleMap instead.
        if (value is DocumentProgressSinkImpl) {
            return value.uniffiCloneHandle()
        }
        val handle = handleMap.insert(value)
        return handle
    }

    override fun lift(value: Long): DocumentProgressSink {
        // An even handle is wrapped in a new DocumentProgressSinkImpl; an odd one is taken back
        // out of handleMap.
        return if (value and 1.toLong() == 0L) {
            DocumentProgressSinkImpl(UniffiWithHandle.INSTANCE, value)
        } else {
            handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): DocumentProgressSink {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: DocumentProgressSink) = 8UL

    override fun write(value: DocumentProgressSink, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
