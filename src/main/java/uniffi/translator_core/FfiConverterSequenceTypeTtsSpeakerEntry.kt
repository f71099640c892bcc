/*
 * Writes a list of TtsSpeakerEntry as an i32 count followed by each entry's own encoding. read
 * restores the entries in the order write iterated them.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTtsSpeakerEntry: FfiConverterRustBuffer<List<TtsSpeakerEntry>> {
    override fun read(buf: ByteBuffer): List<TtsSpeakerEntry> {
        val len = buf.getInt()
        // Entries are read back to back with no separator, so the count alone decides where the
        // list ends.
        return List<TtsSpeakerEntry>(len) {
            FfiConverterTypeTtsSpeakerEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsSpeakerEntry>): ULong {
        val sizeForLength = 4UL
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
