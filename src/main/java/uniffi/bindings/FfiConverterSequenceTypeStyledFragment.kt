/*
 * Serializes a list of StyledFragment as an Int element count followed by each fragment's own
 * encoding, in list order; read rebuilds the list by reading that many fragments back from the
 * same buffer.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator.FfiConverterTypeStyledFragment
import uniffi.translator.StyledFragment

/**
 * @suppress
 */
public object FfiConverterSequenceTypeStyledFragment: FfiConverterRustBuffer<List<StyledFragment>> {
    override fun read(buf: ByteBuffer): List<StyledFragment> {
        // The count must be read before any element, because it decides how many fragment reads
        // follow.
        val len = buf.getInt()
        return List<StyledFragment>(len) {
            FfiConverterTypeStyledFragment.read(buf)
        }
    }

    override fun allocationSize(value: List<StyledFragment>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeStyledFragment.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<StyledFragment>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeStyledFragment.write(it, buf)
        }
    }
}
