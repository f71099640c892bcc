/*
 * Serializes lists of InstalledTtsPack without a per-pack converter, writing each pack inline
 * after a 4-byte count as packId, displayName and then its voices sequence. read, write and
 * allocationSize each spell out those three fields in that same order, so a change to the pack
 * layout has to be made in all three together.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.FfiConverterSequenceTypeTtsSpeakerEntry
import uniffi.translator_core.FfiConverterString
import uniffi.translator_core.InstalledTtsPack

public object FfiConverterSequenceTypeInstalledTtsPack: FfiConverterRustBuffer<List<InstalledTtsPack>> {
    override fun read(buf: ByteBuffer): List<InstalledTtsPack> {
        val len = buf.getInt()
        return List<InstalledTtsPack>(len) {
            // The fields are passed by position, so the InstalledTtsPack constructor's parameter
            // order must match the packId, displayName, voices order that write uses.
            InstalledTtsPack(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterSequenceTypeTtsSpeakerEntry.read(buf),
            )
        }
    }

    override fun allocationSize(value: List<InstalledTtsPack>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map {
            FfiConverterString.allocationSize(it.packId) +
                FfiConverterString.allocationSize(it.displayName) +
                FfiConverterSequenceTypeTtsSpeakerEntry.allocationSize(it.voices)
        }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<InstalledTtsPack>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it.packId, buf)
            FfiConverterString.write(it.displayName, buf)
            FfiConverterSequenceTypeTtsSpeakerEntry.write(it.voices, buf)
        }
    }
}
