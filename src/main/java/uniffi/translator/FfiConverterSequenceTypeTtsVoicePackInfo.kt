/*
 * Moves a List<TtsVoicePackInfo> through a ByteBuffer as a 4-byte count and then each element via
 * FfiConverterTypeTtsVoicePackInfo in list order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTtsVoicePackInfo: FfiConverterRustBuffer<List<TtsVoicePackInfo>> {
    override fun read(buf: ByteBuffer): List<TtsVoicePackInfo> {
        // A negative count makes the List constructor throw; zero yields an empty list without
        // reading further bytes.
        val len = buf.getInt()
        return List<TtsVoicePackInfo>(len) {
            FfiConverterTypeTtsVoicePackInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<TtsVoicePackInfo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTtsVoicePackInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TtsVoicePackInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTtsVoicePackInfo.write(it, buf)
        }
    }
}
