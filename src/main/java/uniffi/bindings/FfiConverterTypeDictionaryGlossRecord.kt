/*
 * Serializes a DictionaryGlossRecord, whose only field is a list of strings, so every method
 * forwards glossLines to the string-sequence converter and the record adds no bytes of its own.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeDictionaryGlossRecord: FfiConverterRustBuffer<DictionaryGlossRecord> {
    override fun read(buf: ByteBuffer): DictionaryGlossRecord {
        return DictionaryGlossRecord(
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: DictionaryGlossRecord) = (
            FfiConverterSequenceString.allocationSize(value.`glossLines`)
    )

    override fun write(value: DictionaryGlossRecord, buf: ByteBuffer) {
            FfiConverterSequenceString.write(value.`glossLines`, buf)
    }
}
