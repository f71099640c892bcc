/*
 * Converts a CatalogFileRecord to and from a byte buffer by handing each field to its own
 * converter in the fixed order name, sizeBytes, installPath, url. The read, allocationSize and
 * write methods all follow that same order.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeCatalogFileRecord: FfiConverterRustBuffer<CatalogFileRecord> {
    override fun read(buf: ByteBuffer): CatalogFileRecord {
        return CatalogFileRecord(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: CatalogFileRecord) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterULong.allocationSize(value.`sizeBytes`) +
            FfiConverterString.allocationSize(value.`installPath`) +
            FfiConverterString.allocationSize(value.`url`)
    )

    /**
     * Swapping any two writes here without making the same change in read would make the reader
     * decode each field from the wrong offset.
     */
    override fun write(value: CatalogFileRecord, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
            FfiConverterULong.write(value.`sizeBytes`, buf)
            FfiConverterString.write(value.`installPath`, buf)
            FfiConverterString.write(value.`url`, buf)
    }
}
