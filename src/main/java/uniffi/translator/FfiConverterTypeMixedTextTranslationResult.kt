/*
 * Encodes a MixedTextTranslationResult as its translations sequence followed by its optional
 * nothingReason, with each part handled by its own converter.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeMixedTextTranslationResult: FfiConverterRustBuffer<MixedTextTranslationResult> {
  override fun read(buf: ByteBuffer): MixedTextTranslationResult {
    // Arguments are positional, so read, write and allocationSize must keep this field order.
    return MixedTextTranslationResult(
      FfiConverterSequenceTypeTextTranslation.read(buf),
      FfiConverterOptionalTypeNothingReason.read(buf),
    )
  }

  override fun allocationSize(value: MixedTextTranslationResult) = (
      FfiConverterSequenceTypeTextTranslation.allocationSize(value.`translations`) +
      FfiConverterOptionalTypeNothingReason.allocationSize(value.`nothingReason`)
  )

  override fun write(value: MixedTextTranslationResult, buf: ByteBuffer) {
    FfiConverterSequenceTypeTextTranslation.write(value.`translations`, buf)
    FfiConverterOptionalTypeNothingReason.write(value.`nothingReason`, buf)
  }
}
