/*
 * Serializes a DictionarySenseRecord as its pos string followed by its glosses list, with each
 * DictionaryGlossRecord in that list handled by the gloss-sequence converter.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeDictionarySenseRecord: FfiConverterRustBuffer<DictionarySenseRecord> {
    override fun read(buf: ByteBuffer): DictionarySenseRecord {
        return DictionarySenseRecord(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeDictionaryGlossRecord.read(buf),
        )
    }

    override fun allocationSize(value: DictionarySenseRecord) = (
            FfiConverterString.allocationSize(value.`pos`) +
            FfiConverterSequenceTypeDictionaryGlossRecord.allocationSize(value.`glosses`)
    )

    /**
     * The order must stay pos then glosses to match the constructor argument order that read
     * relies on.
     */
    override fun write(value: DictionarySenseRecord, buf: ByteBuffer) {
            FfiConverterString.write(value.`pos`, buf)
            FfiConverterSequenceTypeDictionaryGlossRecord.write(value.`glosses`, buf)
    }
}
