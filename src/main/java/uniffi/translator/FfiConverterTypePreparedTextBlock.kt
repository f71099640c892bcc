/*
 * Serializes a PreparedTextBlock field by field: source text, translated text, bounding box, its
 * lines, layout hints, then background and foreground colours as unsigned ints. The lines go
 * through the sequence converter for PreparedTextLine, so a block's bytes hold the full encoding
 * of every line inside it. read, write and allocationSize share one fixed order with no tags.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypePreparedTextBlock : uniffi.translator.FfiConverterRustBuffer<PreparedTextBlock> {
  override fun allocationSize(`value`: PreparedTextBlock): ULong = (
      FfiConverterString.allocationSize(`value`.`sourceText`) +
      FfiConverterString.allocationSize(`value`.`translatedText`) +
      FfiConverterTypeRect.allocationSize(`value`.`boundingBox`) +
      FfiConverterSequenceTypePreparedTextLine.allocationSize(`value`.`lines`) +
      FfiConverterTypeOverlayLayoutHints.allocationSize(`value`.`layoutHints`) +
      FfiConverterUInt.allocationSize(`value`.`backgroundArgb`) +
      FfiConverterUInt.allocationSize(`value`.`foregroundArgb`)
  )

  override fun read(buf: ByteBuffer) = PreparedTextBlock(
      `sourceText` = FfiConverterString.read(buf),
      `translatedText` = FfiConverterString.read(buf),
      `boundingBox` = FfiConverterTypeRect.read(buf),
      `lines` = FfiConverterSequenceTypePreparedTextLine.read(buf),
      `layoutHints` = FfiConverterTypeOverlayLayoutHints.read(buf),
      `backgroundArgb` = FfiConverterUInt.read(buf),
      `foregroundArgb` = FfiConverterUInt.read(buf)
      )

  override fun write(`value`: PreparedTextBlock, buf: ByteBuffer) {
      FfiConverterString.write(`value`.`sourceText`, buf)
      FfiConverterString.write(`value`.`translatedText`, buf)
      FfiConverterTypeRect.write(`value`.`boundingBox`, buf)
      FfiConverterSequenceTypePreparedTextLine.write(`value`.`lines`, buf)
      FfiConverterTypeOverlayLayoutHints.write(`value`.`layoutHints`, buf)
      // Background is written before foreground here and in read. Both are UInt, so swapping only
      // one side would exchange the two colours without any error.
      FfiConverterUInt.write(`value`.`backgroundArgb`, buf)
      FfiConverterUInt.write(`value`.`foregroundArgb`, buf)
  }
}
