/*
 * Adds nullability to FfiConverterTypeDictionaryWordRecord with a flag byte: 0 alone for null, or
 * 1 followed by the record's own encoding.
 */
package uniffi.bindings

import java.nio.ByteBuffer

/**
 *
 * @suppress
 * */
object FfiConverterOptionalTypeDictionaryWordRecord: FfiConverterRustBuffer<DictionaryWordRecord?> {
    override fun read(buf: ByteBuffer): DictionaryWordRecord? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // The flag byte has already been consumed here, so the record converter starts at its own
        // first field.
        return FfiConverterTypeDictionaryWordRecord.read(buf)
    }

    override fun allocationSize(value: DictionaryWordRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The result is the record's size plus one byte for the flag.
            return 1UL + FfiConverterTypeDictionaryWordRecord.allocationSize(value)
        }
    }

    override fun write(value: DictionaryWordRecord?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDictionaryWordRecord.write(value, buf)
        }
    }
}
