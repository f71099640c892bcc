/*
 * Serializes a DictionaryWordRecord as six consecutive fields: word, tag, entries, optional
 * sounds, hyphenations and redirects. Each field goes through its own converter, and entries nests
 * down through entry, sense and gloss records. The read, allocationSize and write methods must
 * keep the same field order, because read passes the values to the constructor by position.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeDictionaryWordRecord: FfiConverterRustBuffer<DictionaryWordRecord> {
    override fun read(buf: ByteBuffer): DictionaryWordRecord {
        return DictionaryWordRecord(
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterSequenceTypeDictionaryWordEntryRecord.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The total size is the plain sum of the six field sizes, with no header or padding for the
     * record itself.
     */
    override fun allocationSize(value: DictionaryWordRecord) = (
            FfiConverterString.allocationSize(value.`word`) +
            FfiConverterInt.allocationSize(value.`tag`) +
            FfiConverterSequenceTypeDictionaryWordEntryRecord.allocationSize(value.`entries`) +
            FfiConverterOptionalString.allocationSize(value.`sounds`) +
            FfiConverterSequenceString.allocationSize(value.`hyphenations`) +
            FfiConverterSequenceString.allocationSize(value.`redirects`)
    )

    override fun write(value: DictionaryWordRecord, buf: ByteBuffer) {
            FfiConverterString.write(value.`word`, buf)
            FfiConverterInt.write(value.`tag`, buf)
            FfiConverterSequenceTypeDictionaryWordEntryRecord.write(value.`entries`, buf)
            FfiConverterOptionalString.write(value.`sounds`, buf)
            FfiConverterSequenceString.write(value.`hyphenations`, buf)
            FfiConverterSequenceString.write(value.`redirects`, buf)
    }
}
