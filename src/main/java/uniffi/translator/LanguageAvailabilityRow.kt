/*
 * Pairs one language with its availability flags in a single row.
 */
package uniffi.translator

data class LanguageAvailabilityRow(
    var language: Language,
    var availability: LangAvailability,
) {
    companion object
}
