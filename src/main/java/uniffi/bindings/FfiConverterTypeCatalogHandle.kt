/*
 * Passes a CatalogHandle across the boundary as a raw Long, both directly and inside a buffer.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeCatalogHandle: FfiConverter<CatalogHandle, Long> {
    override fun lower(value: CatalogHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): CatalogHandle {
        return CatalogHandle(UniffiWithHandle.INSTANCE, value)
    }

    override fun read(buf: ByteBuffer): CatalogHandle {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 because write stores exactly one Long through putLong.
     */
    override fun allocationSize(value: CatalogHandle) = 8UL

    override fun write(value: CatalogHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
