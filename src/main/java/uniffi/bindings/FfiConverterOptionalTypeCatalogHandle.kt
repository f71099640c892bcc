/*
 * Encodes a nullable CatalogHandle as a flag byte, then, when present, whatever
 * FfiConverterTypeCatalogHandle writes for it. The HttpSessionSource callback lowers with it and
 * HttpSessionSourceImpl.catalog lifts with it.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeCatalogHandle: FfiConverterRustBuffer<CatalogHandle?> {
    override fun read(buf: ByteBuffer): CatalogHandle? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeCatalogHandle.read(buf)
    }

    override fun allocationSize(value: CatalogHandle?): ULong {
        if (value == null) {
            // Null takes just the flag byte.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeCatalogHandle.allocationSize(value)
        }
    }

    override fun write(value: CatalogHandle?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeCatalogHandle.write(value, buf)
        }
    }
}
