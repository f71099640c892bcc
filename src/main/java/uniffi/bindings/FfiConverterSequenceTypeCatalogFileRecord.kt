/*
 * Encodes a list of CatalogFileRecord values as a four-byte count, then each record via
 * FfiConverterTypeCatalogFileRecord in list order.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCatalogFileRecord : FfiConverterRustBuffer<List<CatalogFileRecord>> {
    override fun read(buf: ByteBuffer): List<CatalogFileRecord> {
        val len = buf.getInt()
        return List<CatalogFileRecord>(len) {
            FfiConverterTypeCatalogFileRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<CatalogFileRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeCatalogFileRecord.allocationSize(it) }
        // Two records of 10 and 12 bytes need 4 + 10 + 12 = 26 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<CatalogFileRecord>,
        buf: ByteBuffer,
    ) {
        // The count goes first so read knows how many records follow.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCatalogFileRecord.write(it, buf)
        }
    }
}
