/*
 * Converts an optional DictionaryInfo to and from the byte layout carried in a RustBuffer. A
 * leading flag byte of 0 means null; otherwise the fields follow as date, filename, size, type
 * name and word count. read parses every field inline, while write hands both strings to
 * FfiConverterString. allocationSize gives an upper bound for the buffer that write fills.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator.DictionaryInfo
import uniffi.translator_core.FfiConverterString

/**
 *
 * @suppress
 * */
object FfiConverterOptionalTypeDictionaryInfo: FfiConverterRustBuffer<DictionaryInfo?> {
    /**
     * Any flag byte other than 0 counts as present, so read accepts more values than the 0 and 1
     * that write emits.
     */
    override fun read(buf: ByteBuffer): DictionaryInfo? {
        if (buf.get().toInt() == 0) {
            return null
        }
        val date = buf.getLong()
        // Each string arrives as a four-byte length followed by that many UTF-8 bytes, so the
        // length counts bytes, not characters.
        val filenameBytes = ByteArray(buf.getInt())
        buf.get(filenameBytes)
        val filename = String(filenameBytes, Charsets.UTF_8)
        // size and wordCount travel as signed longs and are reinterpreted as ULong, so values
        // above Long.MAX_VALUE pass through the sign bit unchanged.
        val size = buf.getLong()
        val typeNameBytes = ByteArray(buf.getInt())
        buf.get(typeNameBytes)
        val typeName = String(typeNameBytes, Charsets.UTF_8)
        val wordCount = buf.getLong()
        return DictionaryInfo(
            date = date,
            filename = filename,
            size = size.toULong(),
            typeName = typeName,
            wordCount = wordCount.toULong(),
        )
    }

    override fun allocationSize(value: DictionaryInfo?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // flag byte, three longs and two length-prefixed strings of at most three bytes per char
            val filenameSize = value.filename.length.toULong() * 3UL + 4UL
            val typeNameSize = value.typeName.length.toULong() * 3UL + 4UL
            // For filename "a.dic" (5 chars) and typeName "tsv" (3 chars), this gives 1 + 8 + 19 +
            // 8 + 13 + 8 = 57 bytes, more than the ASCII text needs.
            return 1UL + 8UL + filenameSize + 8UL + typeNameSize + 8UL
        }
    }

    override fun write(value: DictionaryInfo?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            buf.putLong(value.date)
            FfiConverterString.write(value.filename, buf)
            buf.putLong(value.size.toLong())
            FfiConverterString.write(value.typeName, buf)
            buf.putLong(value.wordCount.toLong())
        }
    }
}
