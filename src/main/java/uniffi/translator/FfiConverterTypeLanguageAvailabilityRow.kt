/*
 * Encodes a LanguageAvailabilityRow by nesting the Language converter and then the
 * LangAvailability converter, so its bytes are a full Language record followed directly by the
 * five availability flags.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeLanguageAvailabilityRow : FfiConverterRustBuffer<LanguageAvailabilityRow> {
  override fun read(buf: ByteBuffer): LanguageAvailabilityRow {
    return LanguageAvailabilityRow(
      FfiConverterTypeLanguage.read(buf),
      FfiConverterTypeLangAvailability.read(buf),
    )
  }

  override fun allocationSize(value: LanguageAvailabilityRow) = (
      FfiConverterTypeLanguage.allocationSize(value.language) +
      FfiConverterTypeLangAvailability.allocationSize(value.availability)
  )

  /**
   * This order matches read, which expects the Language fields before the availability flags.
   */
  override fun write(value: LanguageAvailabilityRow, buf: ByteBuffer) {
    FfiConverterTypeLanguage.write(value.language, buf)
    FfiConverterTypeLangAvailability.write(value.availability, buf)
  }
}
