/*
 * Converts a Language record as six strings, from code through dictionaryCode, followed by
 * tessdataSizeBytes as an unsigned long, with read, allocationSize and write keeping that same
 * order.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeLanguage : FfiConverterRustBuffer<Language> {
  override fun read(buf: ByteBuffer): Language {
    // The six string reads return by position, so the first feeds the constructor parameter that
    // write fills from code, and the sixth feeds the one filled from dictionaryCode; the unsigned
    // long is consumed last.
    return Language(
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterULong.read(buf),
    )
  }

  override fun allocationSize(value: Language) = (
      FfiConverterString.allocationSize(value.code) +
      FfiConverterString.allocationSize(value.displayName) +
      FfiConverterString.allocationSize(value.shortDisplayName) +
      FfiConverterString.allocationSize(value.tessName) +
      FfiConverterString.allocationSize(value.script) +
      FfiConverterString.allocationSize(value.dictionaryCode) +
      FfiConverterULong.allocationSize(value.tessdataSizeBytes)
  )

  override fun write(value: Language, buf: ByteBuffer) {
    FfiConverterString.write(value.code, buf)
    FfiConverterString.write(value.displayName, buf)
    FfiConverterString.write(value.shortDisplayName, buf)
    FfiConverterString.write(value.tessName, buf)
    FfiConverterString.write(value.script, buf)
    FfiConverterString.write(value.dictionaryCode, buf)
    FfiConverterULong.write(value.tessdataSizeBytes, buf)
  }
}
