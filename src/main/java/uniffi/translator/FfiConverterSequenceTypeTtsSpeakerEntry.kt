/*
 * Converts a List<TtsSpeakerEntry> to and from a buffer laid out as an Int element count, then
 * each entry encoded by FfiConverterTypeTtsSpeakerEntry, in list order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTtsSpeakerEntry: FfiConverterRustBuffer<List<TtsSpeakerEntry>> {
    override fun read(buf: ByteBuffer): List<TtsSpeakerEntry> {
        val len = buf.getInt()
        return List<TtsSpeakerEntry>(len) {
            FfiConverterTypeTtsSpeakerEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsSpeakerEntry>): ULong {
        val sizeForLength = 4UL
        // Example: three 8-byte entries give 24, plus the 4-byte count totals 28.
        val sizeForItems = value.map { FfiConverterTypeTtsSpeakerEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TtsSpeakerEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsSpeakerEntry.write(it, buf)
        }
    }
}
