/*
 * Encodes OverlayColors as two unsigned ints, backgroundArgb then foregroundArgb, with read,
 * allocationSize and write all keeping that order.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeOverlayColors: FfiConverterRustBuffer<OverlayColors> {
  override fun read(buf: ByteBuffer): OverlayColors {
    // Swapping these reads would swap the two colors without any error, as both are plain unsigned
    // ints.
    return OverlayColors(
      FfiConverterUInt.read(buf),
      FfiConverterUInt.read(buf),
    )
  }

  override fun allocationSize(value: OverlayColors) = (
      FfiConverterUInt.allocationSize(value.`backgroundArgb`) +
      FfiConverterUInt.allocationSize(value.`foregroundArgb`)
  )

  override fun write(value: OverlayColors, buf: ByteBuffer) {
    FfiConverterUInt.write(value.`backgroundArgb`, buf)
    FfiConverterUInt.write(value.`foregroundArgb`, buf)
  }
}
