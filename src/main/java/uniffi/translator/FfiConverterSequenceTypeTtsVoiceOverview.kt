/*
 * Reads and writes a List<TtsVoiceOverview> as an Int count followed by the elements, each
 * delegated to FfiConverterTypeTtsVoiceOverview, keeping list order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTtsVoiceOverview: FfiConverterRustBuffer<List<TtsVoiceOverview>> {
    override fun read(buf: ByteBuffer): List<TtsVoiceOverview> {
        val len = buf.getInt()
        return List<TtsVoiceOverview>(len) {
            FfiConverterTypeTtsVoiceOverview.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsVoiceOverview>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTtsVoiceOverview.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TtsVoiceOverview>, buf: ByteBuffer) {
        // The count goes first so read knows how many elements follow; an empty list writes only
        // these 4 bytes.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsVoiceOverview.write(it, buf)
        }
    }
}
