/*
 * Packs the five boolean flags of a LangAvailability into a buffer and back, with one converter
 * call per flag.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeLangAvailability : FfiConverterRustBuffer<LangAvailability> {
  override fun read(buf: ByteBuffer): LangAvailability {
    // The five booleans look the same in the buffer, so only their position tells them apart: the
    // first read becomes the constructor's first argument, which write fills from hasFromEnglish,
    // and so on down to ttsFiles in fifth place.
    return LangAvailability(
      FfiConverterBoolean.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterBoolean.read(buf),
    )
  }

  override fun allocationSize(value: LangAvailability) = (
      FfiConverterBoolean.allocationSize(value.hasFromEnglish) +
      FfiConverterBoolean.allocationSize(value.hasToEnglish) +
      FfiConverterBoolean.allocationSize(value.ocrFiles) +
      FfiConverterBoolean.allocationSize(value.dictionaryFiles) +
      FfiConverterBoolean.allocationSize(value.ttsFiles)
  )

  override fun write(value: LangAvailability, buf: ByteBuffer) {
    FfiConverterBoolean.write(value.hasFromEnglish, buf)
    FfiConverterBoolean.write(value.hasToEnglish, buf)
    FfiConverterBoolean.write(value.ocrFiles, buf)
    FfiConverterBoolean.write(value.dictionaryFiles, buf)
    FfiConverterBoolean.write(value.ttsFiles, buf)
  }
}
