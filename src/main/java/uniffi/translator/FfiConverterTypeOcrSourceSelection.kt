package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeOcrSourceSelection: FfiConverterRustBuffer<OcrSourceSelection> {
  override fun read(buf: ByteBuffer): OcrSourceSelection {
      // A 4-byte tag picks the variant: 1 is Auto with no payload, and 2 is Specific followed by
      // its language code.
      return when(buf.getInt()) {
          1 -> OcrSourceSelection.Auto
          2 -> OcrSourceSelection.Specific(
              FfiConverterTypeLanguageCode.read(buf),
              )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  /**
   * Auto always takes exactly 4 bytes, while Specific takes 4 plus whatever its language code
   * needs.
   */
  override fun allocationSize(value: OcrSourceSelection) = when(value) {
      is OcrSourceSelection.Auto -> {
          // Add the size for the Int that specifies the variant plus the size needed for all fields
          (
              4UL
          )
      }
      is OcrSourceSelection.Specific -> {
          // Add the size for the Int that specifies the variant plus the size needed for all fields
          (
              4UL +
              FfiConverterTypeLanguageCode.allocationSize(value.`languageCode`)
          )
      }
  }

  override fun write(value: OcrSourceSelection, buf: ByteBuffer) {
      when(value) {
          is OcrSourceSelection.Auto -> {
              buf.putInt(1)
              Unit
          }
          is OcrSourceSelection.Specific -> {
              // The tag must come before the payload, in the same order read expects.
              buf.putInt(2)
              FfiConverterTypeLanguageCode.write(value.`languageCode`, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }
}
