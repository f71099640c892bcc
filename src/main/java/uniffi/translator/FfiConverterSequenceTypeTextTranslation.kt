/*
 * Serializes a TextTranslation list as an Int count plus each element in turn, and rebuilds the
 * list by reading that count, then each element.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTextTranslation: FfiConverterRustBuffer<List<TextTranslation>> {
    override fun write(value: List<TextTranslation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeTextTranslation.write(it, buf)
        }
    }

    override fun allocationSize(value: List<TextTranslation>): ULong = 4UL + value.map {
            FfiConverterTypeTextTranslation.allocationSize(it)
        }.sum()

    override fun read(buf: ByteBuffer): List<TextTranslation> {
        val len = buf.getInt()
        // A negative count read from the buffer makes List throw IllegalArgumentException.
        return List<TextTranslation>(len) {
            FfiConverterTypeTextTranslation.read(buf)
        }
    }
}
