/*
 * Serializes a list of DictionaryGlossRecord values to and from a byte buffer. The layout is a
 * 4-byte Int count followed by each element in order, and every element is handed to
 * FfiConverterTypeDictionaryGlossRecord.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDictionaryGlossRecord: FfiConverterRustBuffer<List<DictionaryGlossRecord>> {
    override fun read(buf: ByteBuffer): List<DictionaryGlossRecord> {
        val len = buf.getInt()
        return List<DictionaryGlossRecord>(len) {
            FfiConverterTypeDictionaryGlossRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DictionaryGlossRecord>): ULong {
        val sizeForLength = 4UL
        // This must equal the number of bytes that write emits, and an empty list costs just the
        // 4-byte count.
        val sizeForItems = value.map { FfiConverterTypeDictionaryGlossRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DictionaryGlossRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDictionaryGlossRecord.write(it, buf)
        }
    }
}
