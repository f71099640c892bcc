/*
 * Pairs one Language with its LangAvailability, and both fields are mutable.
 */
package uniffi.translator_core

data class LanguageAvailabilityRow (
    
    var `language`: Language, 
    var `availability`: LangAvailability
    
)
