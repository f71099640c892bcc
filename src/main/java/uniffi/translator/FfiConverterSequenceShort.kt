/*
 * Encodes a list of shorts as a 4-byte count followed by each element in FfiConverterShort's
 * encoding; the size is 4 plus the sum of the element sizes.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceShort: FfiConverterRustBuffer<List<kotlin.Short>> {
    override fun read(buf: ByteBuffer): List<kotlin.Short> {
        val len = buf.getInt()
        // Reads exactly as many elements as the prefix gives, in order, so a wrong count leaves
        // junk or runs past the end.
        return List<kotlin.Short>(len) {
            FfiConverterShort.read(buf)
        }
    }

    override fun allocationSize(value: List<kotlin.Short>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterShort.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<kotlin.Short>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterShort.write(it, buf)
        }
    }
}
