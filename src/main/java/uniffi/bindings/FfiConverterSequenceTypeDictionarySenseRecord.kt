/*
 * Converts lists of DictionarySenseRecord for the buffer. write puts the element count as an Int
 * and then each record through FfiConverterTypeDictionarySenseRecord, and read undoes this in the
 * same order.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDictionarySenseRecord: FfiConverterRustBuffer<List<DictionarySenseRecord>> {
    override fun read(buf: ByteBuffer): List<DictionarySenseRecord> {
        // The count read here fixes how many records are decoded next, so a count of 0 yields an
        // empty list.
        val len = buf.getInt()
        return List<DictionarySenseRecord>(len) {
            FfiConverterTypeDictionarySenseRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DictionarySenseRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDictionarySenseRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DictionarySenseRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDictionarySenseRecord.write(it, buf)
        }
    }
}
