package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeCatalogOpenError: FfiConverterRustBuffer<CatalogOpenException> {
    override fun read(buf: ByteBuffer): CatalogOpenException {
        // Tag 1 is the only valid value. Any other means the two sides disagree on the error
        // layout, and reading throws.
        return when(buf.getInt()) {
            // ParseFailed has no fields, so its 4-byte tag is the whole encoding.
            1 -> CatalogOpenException.ParseFailed()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: CatalogOpenException): ULong {
        return when(value) {
            is CatalogOpenException.ParseFailed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: CatalogOpenException, buf: ByteBuffer) {
        when(value) {
            is CatalogOpenException.ParseFailed -> {
                buf.putInt(1)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
