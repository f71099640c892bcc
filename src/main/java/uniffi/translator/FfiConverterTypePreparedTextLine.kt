/*
 * Serializes a PreparedTextLine as its text, axis-aligned box, oriented box, list of word
 * rectangles, then background and foreground colours. Each field is handled by the converter for
 * its type. allocationSize sums the same per-field sizes that write emits. The field order is the
 * only framing, so read has to match write exactly, field for field.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypePreparedTextLine : uniffi.translator.FfiConverterRustBuffer<PreparedTextLine> {
  override fun allocationSize(`value`: PreparedTextLine): ULong = (
      FfiConverterString.allocationSize(`value`.`text`) +
      FfiConverterTypeRect.allocationSize(`value`.`boundingBox`) +
      FfiConverterTypeOrientedRect.allocationSize(`value`.`orientedBox`) +
      FfiConverterSequenceTypeRect.allocationSize(`value`.`wordRects`) +
      FfiConverterUInt.allocationSize(`value`.`backgroundArgb`) +
      FfiConverterUInt.allocationSize(`value`.`foregroundArgb`)
  )

  override fun read(buf: ByteBuffer) = PreparedTextLine(
      `text` = FfiConverterString.read(buf),
      `boundingBox` = FfiConverterTypeRect.read(buf),
      `orientedBox` = FfiConverterTypeOrientedRect.read(buf),
      `wordRects` = FfiConverterSequenceTypeRect.read(buf),
      `backgroundArgb` = FfiConverterUInt.read(buf),
      `foregroundArgb` = FfiConverterUInt.read(buf)
      )

  /**
   * The two colour fields are both UInt, so if read and write disagreed on their order the colours
   * would swap rather than fail.
   */
  override fun write(`value`: PreparedTextLine, buf: ByteBuffer) {
      FfiConverterString.write(`value`.`text`, buf)
      FfiConverterTypeRect.write(`value`.`boundingBox`, buf)
      FfiConverterTypeOrientedRect.write(`value`.`orientedBox`, buf)
      FfiConverterSequenceTypeRect.write(`value`.`wordRects`, buf)
      FfiConverterUInt.write(`value`.`backgroundArgb`, buf)
      FfiConverterUInt.write(`value`.`foregroundArgb`, buf)
  }
}
