/*
 * Carries a TokenAlignment list across a buffer as an Int element count followed by each
 * alignment, using the same order for writing and reading.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTokenAlignment: FfiConverterRustBuffer<List<TokenAlignment>> {
    override fun write(value: List<TokenAlignment>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeTokenAlignment.write(it, buf)
        }
    }

    /**
     * Example: three alignments of 8 bytes each give 4 + 24 = 28 bytes.
     */
    override fun allocationSize(value: List<TokenAlignment>): ULong = 4UL + value.map {
            FfiConverterTypeTokenAlignment.allocationSize(it)
        }.sum()

    override fun read(buf: ByteBuffer): List<TokenAlignment> {
        val len = buf.getInt()
        return List<TokenAlignment>(len) {
            FfiConverterTypeTokenAlignment.read(buf)
        }
    }
}
