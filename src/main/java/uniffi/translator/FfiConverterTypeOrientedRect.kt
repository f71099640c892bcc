/*
 * Encodes an OrientedRect as five consecutive floats (cx, cy, width, height, angleRadians), all
 * read and written through the shared float converter.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeOrientedRect: FfiConverterRustBuffer<OrientedRect> {
  override fun read(buf: ByteBuffer): OrientedRect {
    // The five reads are positional and must follow the order write uses, since no float carries a
    // tag saying which field it is.
    return OrientedRect(
      FfiConverterFloat.read(buf),
      FfiConverterFloat.read(buf),
      FfiConverterFloat.read(buf),
      FfiConverterFloat.read(buf),
      FfiConverterFloat.read(buf),
    )
  }

  override fun allocationSize(value: OrientedRect) = (
      FfiConverterFloat.allocationSize(value.`cx`) +
      FfiConverterFloat.allocationSize(value.`cy`) +
      FfiConverterFloat.allocationSize(value.`width`) +
      FfiConverterFloat.allocationSize(value.`height`) +
      FfiConverterFloat.allocationSize(value.`angleRadians`)
  )

  override fun write(value: OrientedRect, buf: ByteBuffer) {
    FfiConverterFloat.write(value.`cx`, buf)
    FfiConverterFloat.write(value.`cy`, buf)
    FfiConverterFloat.write(value.`width`, buf)
    FfiConverterFloat.write(value.`height`, buf)
    FfiConverterFloat.write(value.`angleRadians`, buf)
  }
}
