package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeCatalogError: FfiConverterRustBuffer<CatalogException> {
    override fun read(buf: ByteBuffer): CatalogException {
        // The leading Int is the variant tag, starting at 1. It must match the tags that write
        // uses, or an error decodes as the wrong variant.
        return when(buf.getInt()) {
            1 -> CatalogException.MissingAsset(
                FfiConverterString.read(buf),
            )
            2 -> CatalogException.Other(
                FfiConverterString.read(buf),
            )
            // Cancelled carries no fields, so nothing follows its tag.
            3 -> CatalogException.Cancelled()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal the bytes that write emits: 4 for the tag plus each field. For example,
     * Cancelled is exactly 4.
     */
    override fun allocationSize(value: CatalogException): ULong {
        return when(value) {
            is CatalogException.MissingAsset -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`reason`)
            )
            is CatalogException.Other -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`reason`)
            )
            is CatalogException.Cancelled -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: CatalogException, buf: ByteBuffer) {
        when(value) {
            is CatalogException.MissingAsset -> {
                buf.putInt(1)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is CatalogException.Other -> {
                buf.putInt(2)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is CatalogException.Cancelled -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
