package uniffi.bindings

import java.nio.ByteBuffer

object FfiConverterTypeAdblockException: FfiConverterRustBuffer<AdblockException> {
    override fun read(buf: ByteBuffer): AdblockException {
        // Variant tags start at 1; any other tag, including 0, throws rather than guessing a
        // variant.
        return when(buf.getInt()) {
            1 -> AdblockException.Deserialize(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: AdblockException): ULong {
        return when(value) {
            is AdblockException.Deserialize -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.reason)
            )
        }
    }

    override fun write(value: AdblockException, buf: ByteBuffer) {
        when(value) {
            is AdblockException.Deserialize -> {
                // Must match the tag read expects for Deserialize.
                buf.putInt(1)
                // The reason follows the tag directly, carrying its own length prefix.
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
