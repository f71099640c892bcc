/*
 * Serializes an AdblockVerdict as three booleans followed by an optional redirect string. read,
 * write and allocationSize share this fixed order, since the bytes carry no field names.
 */
package uniffi.bindings

import java.nio.ByteBuffer

object FfiConverterTypeAdblockVerdict: FfiConverterRustBuffer<AdblockVerdict> {
    override fun read(buf: ByteBuffer): AdblockVerdict {
        return AdblockVerdict(
            matched = FfiConverterBoolean.read(buf),
            exception = FfiConverterBoolean.read(buf),
            important = FfiConverterBoolean.read(buf),
            redirect = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Sum of the four field converters' allocationSize values, covering exactly the fields that
     * write puts into the buffer.
     */
    override fun allocationSize(value: AdblockVerdict): ULong = (
            FfiConverterBoolean.allocationSize(value.matched)
            + FfiConverterBoolean.allocationSize(value.exception)
            + FfiConverterBoolean.allocationSize(value.important)
            + FfiConverterOptionalString.allocationSize(value.redirect)
    )

    override fun write(value: AdblockVerdict, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.matched, buf)
        FfiConverterBoolean.write(value.exception, buf)
        FfiConverterBoolean.write(value.important, buf)
        FfiConverterOptionalString.write(value.redirect, buf)
    }
}
