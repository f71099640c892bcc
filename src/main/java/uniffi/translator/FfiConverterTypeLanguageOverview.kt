/*
 * Serializes a LanguageOverview by nesting the Language and LangAvailability records, then three
 * sizes with installed flags, then the list of TTS voice regions. read, allocationSize and write
 * follow that single order, and read passes its values to the constructor by position.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeLanguageOverview : FfiConverterRustBuffer<LanguageOverview> {
  override fun read(buf: ByteBuffer): LanguageOverview {
    // The unsigned longs and booleans alternate: core size then core installed, and dictionary
    // size then dictionary installed. The third unsigned long, ttsSizeBytes, has no boolean after
    // it, so the bytes that follow are read as the voice region sequence.
    return LanguageOverview(
      FfiConverterTypeLanguage.read(buf),
      FfiConverterTypeLangAvailability.read(buf),
      FfiConverterULong.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterULong.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterULong.read(buf),
      FfiConverterSequenceTypeTtsVoiceRegionOverview.read(buf),
    )
  }

  override fun allocationSize(value: LanguageOverview) = (
      FfiConverterTypeLanguage.allocationSize(value.language) +
      FfiConverterTypeLangAvailability.allocationSize(value.availability) +
      FfiConverterULong.allocationSize(value.coreSizeBytes) +
      FfiConverterBoolean.allocationSize(value.coreInstalled) +
      FfiConverterULong.allocationSize(value.dictionarySizeBytes) +
      FfiConverterBoolean.allocationSize(value.dictionaryInstalled) +
      FfiConverterULong.allocationSize(value.ttsSizeBytes) +
      FfiConverterSequenceTypeTtsVoiceRegionOverview.allocationSize(value.ttsVoiceRegions)
  )

  override fun write(value: LanguageOverview, buf: ByteBuffer) {
    FfiConverterTypeLanguage.write(value.language, buf)
    FfiConverterTypeLangAvailability.write(value.availability, buf)
    FfiConverterULong.write(value.coreSizeBytes, buf)
    FfiConverterBoolean.write(value.coreInstalled, buf)
    FfiConverterULong.write(value.dictionarySizeBytes, buf)
    FfiConverterBoolean.write(value.dictionaryInstalled, buf)
    FfiConverterULong.write(value.ttsSizeBytes, buf)
    FfiConverterSequenceTypeTtsVoiceRegionOverview.write(value.ttsVoiceRegions, buf)
  }
}
