/*
 * Serializes an InstalledTtsPack as two strings followed by its voices list, with read,
 * allocationSize and write all walking packId, displayName and voices in that order.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeInstalledTtsPack : FfiConverterRustBuffer<InstalledTtsPack> {
  override fun read(buf: ByteBuffer): InstalledTtsPack {
    return InstalledTtsPack(
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterSequenceTypeTtsSpeakerEntry.read(buf),
    )
  }

  override fun allocationSize(value: InstalledTtsPack) = (
      FfiConverterString.allocationSize(value.packId) +
      FfiConverterString.allocationSize(value.displayName) +
      FfiConverterSequenceTypeTtsSpeakerEntry.allocationSize(value.voices)
  )

  override fun write(value: InstalledTtsPack, buf: ByteBuffer) {
    FfiConverterString.write(value.packId, buf)
    FfiConverterString.write(value.displayName, buf)
    // The voices list goes last and is handled as a whole by the sequence converter, which also
    // rebuilds it in read.
    FfiConverterSequenceTypeTtsSpeakerEntry.write(value.voices, buf)
  }
}
