/*
 * Encodes an OverlayScreenshot as its rgbaBytes array followed by width and height as unsigned
 * ints, with allocationSize summing the three parts.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeOverlayScreenshot: FfiConverterRustBuffer<OverlayScreenshot> {
  override fun read(buf: ByteBuffer): OverlayScreenshot {
    // Positional, in write's order; the byte array comes first, so width and height start where
    // its encoding ends.
    return OverlayScreenshot(
      FfiConverterByteArray.read(buf),
      FfiConverterUInt.read(buf),
      FfiConverterUInt.read(buf),
    )
  }

  override fun allocationSize(value: OverlayScreenshot) = (
      FfiConverterByteArray.allocationSize(value.`rgbaBytes`) +
      FfiConverterUInt.allocationSize(value.`width`) +
      FfiConverterUInt.allocationSize(value.`height`)
  )

  override fun write(value: OverlayScreenshot, buf: ByteBuffer) {
    FfiConverterByteArray.write(value.`rgbaBytes`, buf)
    FfiConverterUInt.write(value.`width`, buf)
    FfiConverterUInt.write(value.`height`, buf)
  }
}
