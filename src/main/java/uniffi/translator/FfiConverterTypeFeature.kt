/*
 * Carries a Feature as a 4-byte int holding its ordinal plus one, so the first constant travels as
 * 1; read subtracts the one, and 0 or a number past the last constant falls out of range and is
 * rethrown as RuntimeException.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeFeature: FfiConverterRustBuffer<Feature> {
    override fun read(buf: ByteBuffer) = try {
        Feature.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Feature) = 4UL

    override fun write(value: Feature, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
