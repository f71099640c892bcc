/*
 * Converts a DictionaryInfo through a byte buffer as date, filename, size, type name and word
 * count, mixing signed and unsigned 64-bit numbers with two strings.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDictionaryInfo: FfiConverterRustBuffer<DictionaryInfo> {
    override fun read(buf: ByteBuffer): DictionaryInfo {
        // This order mirrors write: date is read as a signed Long while size and wordCount use
        // ULong, so moving a field changes both which value lands where and how its bits are read.
        return DictionaryInfo(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: DictionaryInfo) = (
            FfiConverterLong.allocationSize(value.date) +
            FfiConverterString.allocationSize(value.filename) +
            FfiConverterULong.allocationSize(value.size) +
            FfiConverterString.allocationSize(value.typeName) +
            FfiConverterULong.allocationSize(value.wordCount)
    )

    override fun write(value: DictionaryInfo, buf: ByteBuffer) {
            FfiConverterLong.write(value.date, buf)
            FfiConverterString.write(value.filename, buf)
            FfiConverterULong.write(value.size, buf)
            FfiConverterString.write(value.typeName, buf)
            FfiConverterULong.write(value.wordCount, buf)
    }
}
