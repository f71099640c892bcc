/*
 * Serializes a PreparedImageOverlay as its pixel bytes, width, height, extracted text and
 * translated text, then its list of text blocks. Each field goes through the converter for its own
 * type. allocationSize adds the per-field sizes so a buffer can be sized before write fills it.
 * The bytes carry no field names, so read must take fields in the same order that write emits
 * them.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypePreparedImageOverlay : uniffi.translator.FfiConverterRustBuffer<PreparedImageOverlay> {
  override fun allocationSize(`value`: PreparedImageOverlay): ULong = (
      FfiConverterByteArray.allocationSize(`value`.`rgbaBytes`) +
      FfiConverterUInt.allocationSize(`value`.`width`) +
      FfiConverterUInt.allocationSize(`value`.`height`) +
      FfiConverterString.allocationSize(`value`.`extractedText`) +
      FfiConverterString.allocationSize(`value`.`translatedText`) +
      FfiConverterSequenceTypePreparedTextBlock.allocationSize(`value`.`blocks`)
  )

  override fun read(buf: ByteBuffer) = PreparedImageOverlay(
      `rgbaBytes` = FfiConverterByteArray.read(buf),
      `width` = FfiConverterUInt.read(buf),
      `height` = FfiConverterUInt.read(buf),
      `extractedText` = FfiConverterString.read(buf),
      `translatedText` = FfiConverterString.read(buf),
      `blocks` = FfiConverterSequenceTypePreparedTextBlock.read(buf)
      )

  /**
   * If any of these calls is reordered without changing read and allocationSize to match, read
   * assigns bytes to the wrong fields.
   */
  override fun write(`value`: PreparedImageOverlay, buf: ByteBuffer) {
      FfiConverterByteArray.write(`value`.`rgbaBytes`, buf)
      FfiConverterUInt.write(`value`.`width`, buf)
      FfiConverterUInt.write(`value`.`height`, buf)
      FfiConverterString.write(`value`.`extractedText`, buf)
      FfiConverterString.write(`value`.`translatedText`, buf)
      FfiConverterSequenceTypePreparedTextBlock.write(`value`.`blocks`, buf)
  }
}
