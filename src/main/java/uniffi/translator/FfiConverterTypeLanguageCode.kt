/*
 * Wraps a single code string as a LanguageCode, so its encoding is just that string's encoding and
 * its size equals the string's allocation size.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeLanguageCode : FfiConverterRustBuffer<LanguageCode> {
  override fun read(buf: ByteBuffer): LanguageCode {
    return LanguageCode(
      FfiConverterString.read(buf),
    )
  }

  override fun allocationSize(value: LanguageCode) = (
      FfiConverterString.allocationSize(value.code)
  )

  override fun write(value: LanguageCode, buf: ByteBuffer) {
    FfiConverterString.write(value.code, buf)
  }
}
