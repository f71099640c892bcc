/*
 * Encodes a List<TtsVoicePackInfo> as a 4-byte Int count followed by each element through
 * FfiConverterTypeTtsVoicePackInfo, and decodes it back in the same order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTtsVoicePackInfo: FfiConverterRustBuffer<List<TtsVoicePackInfo>> {
    override fun read(buf: ByteBuffer): List<TtsVoicePackInfo> {
        // The count read here sets how many elements are decoded next.
        val len = buf.getInt()
        return List<TtsVoicePackInfo>(len) {
            FfiConverterTypeTtsVoicePackInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsVoicePackInfo>) = (
        4UL +
        value.sumOf { FfiConverterTypeTtsVoicePackInfo.allocationSize(it) }
    )

    override fun write(value: List<TtsVoicePackInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsVoicePackInfo.write(it, buf)
        }
    }
}
