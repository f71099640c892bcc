/*
 * Serializes a RecognizedTextLine as its rectangle, oriented box, text, float confidence and an
 * optional source-code string. allocationSize, read and write all use this same fixed order.
 * Unlike the other fields, sourceCode may be null. It goes through the optional-string converter,
 * so a null value is valid input here.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeRecognizedTextLine : uniffi.translator.FfiConverterRustBuffer<RecognizedTextLine> {
  override fun allocationSize(`value`: RecognizedTextLine): ULong = (
      FfiConverterTypeRect.allocationSize(`value`.`rect`) +
      FfiConverterTypeOrientedRect.allocationSize(`value`.`orientedBox`) +
      FfiConverterString.allocationSize(`value`.`text`) +
      FfiConverterFloat.allocationSize(`value`.`confidence`) +
      FfiConverterOptionalString.allocationSize(`value`.`sourceCode`)
  )

  override fun read(buf: ByteBuffer) = RecognizedTextLine(
      `rect` = FfiConverterTypeRect.read(buf),
      `orientedBox` = FfiConverterTypeOrientedRect.read(buf),
      `text` = FfiConverterString.read(buf),
      `confidence` = FfiConverterFloat.read(buf),
      `sourceCode` = FfiConverterOptionalString.read(buf)
      )

  override fun write(`value`: RecognizedTextLine, buf: ByteBuffer) {
      FfiConverterTypeRect.write(`value`.`rect`, buf)
      FfiConverterTypeOrientedRect.write(`value`.`orientedBox`, buf)
      FfiConverterString.write(`value`.`text`, buf)
      FfiConverterFloat.write(`value`.`confidence`, buf)
      FfiConverterOptionalString.write(`value`.`sourceCode`, buf)
  }
}
