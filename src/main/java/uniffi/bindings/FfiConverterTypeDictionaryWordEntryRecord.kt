/*
 * Serializes a DictionaryWordEntryRecord as nothing but its senses list, so read, size and write
 * all go to the sense-sequence converter. It sits between word records and sense records in the
 * nesting.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeDictionaryWordEntryRecord: FfiConverterRustBuffer<DictionaryWordEntryRecord> {
    override fun read(buf: ByteBuffer): DictionaryWordEntryRecord {
        return DictionaryWordEntryRecord(
            FfiConverterSequenceTypeDictionarySenseRecord.read(buf),
        )
    }

    override fun allocationSize(value: DictionaryWordEntryRecord) = (
            FfiConverterSequenceTypeDictionarySenseRecord.allocationSize(value.`senses`)
    )

    override fun write(value: DictionaryWordEntryRecord, buf: ByteBuffer) {
            FfiConverterSequenceTypeDictionarySenseRecord.write(value.`senses`, buf)
    }
}
