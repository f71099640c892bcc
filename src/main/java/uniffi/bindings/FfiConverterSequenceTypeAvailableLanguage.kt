/*
 * Encodes a list of AvailableLanguage values as a four-byte count, then each element via
 * FfiConverterTypeAvailableLanguage in list order.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAvailableLanguage : FfiConverterRustBuffer<List<AvailableLanguage>> {
    override fun read(buf: ByteBuffer): List<AvailableLanguage> {
        val len = buf.getInt()
        // The count read first sets how many elements are decoded, each one advancing the shared
        // buffer past itself.
        return List<AvailableLanguage>(len) {
            FfiConverterTypeAvailableLanguage.read(buf)
        }
    }

    override fun allocationSize(value: List<AvailableLanguage>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeAvailableLanguage.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<AvailableLanguage>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAvailableLanguage.write(it, buf)
        }
    }
}
