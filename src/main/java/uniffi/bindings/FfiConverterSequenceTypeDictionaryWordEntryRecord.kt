/*
 * Encodes and decodes lists of DictionaryWordEntryRecord as a leading Int element count with the
 * records stored back to back. Each record is handled by
 * FfiConverterTypeDictionaryWordEntryRecord.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDictionaryWordEntryRecord: FfiConverterRustBuffer<List<DictionaryWordEntryRecord>> {
    override fun read(buf: ByteBuffer): List<DictionaryWordEntryRecord> {
        val len = buf.getInt()
        return List<DictionaryWordEntryRecord>(len) {
            FfiConverterTypeDictionaryWordEntryRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DictionaryWordEntryRecord>): ULong {
        // Four bytes hold the Int count, so three records of 10 bytes each would need 34 bytes in
        // total.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDictionaryWordEntryRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DictionaryWordEntryRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDictionaryWordEntryRecord.write(it, buf)
        }
    }
}
