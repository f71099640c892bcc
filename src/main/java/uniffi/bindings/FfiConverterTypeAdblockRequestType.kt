/*
 * Encodes an AdblockRequestType as a 4-byte Int holding ordinal + 1, so the first constant is
 * written as 1.
 */
package uniffi.bindings

import java.nio.ByteBuffer

object FfiConverterTypeAdblockRequestType: FfiConverterRustBuffer<AdblockRequestType> {
    override fun read(buf: ByteBuffer) = try {
        AdblockRequestType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AdblockRequestType) = 4UL

    override fun write(value: AdblockRequestType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
