/*
 * Encodes a List<TtsVoiceRegionOverview> as an Int element count followed by each element,
 * converted by FfiConverterTypeTtsVoiceRegionOverview in list order; allocationSize predicts how
 * many bytes write produces.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTtsVoiceRegionOverview: FfiConverterRustBuffer<List<TtsVoiceRegionOverview>> {
    override fun read(buf: ByteBuffer): List<TtsVoiceRegionOverview> {
        val len = buf.getInt()
        return List<TtsVoiceRegionOverview>(len) {
            FfiConverterTypeTtsVoiceRegionOverview.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsVoiceRegionOverview>): ULong {
        // 4 bytes cover the Int count whatever the list length; item sizes are summed separately.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTtsVoiceRegionOverview.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TtsVoiceRegionOverview>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsVoiceRegionOverview.write(it, buf)
        }
    }
}
