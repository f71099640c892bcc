/*
 * Encodes a List<TranslatedStyledBlock> as a 4-byte Int count followed by each element in order,
 * each handled by FfiConverterTypeTranslatedStyledBlock; read, allocationSize and write must agree
 * on that layout.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTranslatedStyledBlock: FfiConverterRustBuffer<List<TranslatedStyledBlock>> {
    override fun read(buf: ByteBuffer): List<TranslatedStyledBlock> {
        val len = buf.getInt()
        // Builds elements in index order, each read advancing buf past the previous one.
        return List<TranslatedStyledBlock>(len) {
            FfiConverterTypeTranslatedStyledBlock.read(buf)
        }
    }

    override fun allocationSize(value: List<TranslatedStyledBlock>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTranslatedStyledBlock.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TranslatedStyledBlock>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTranslatedStyledBlock.write(it, buf)
        }
    }
}
