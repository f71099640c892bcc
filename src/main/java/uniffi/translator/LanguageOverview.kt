/*
 * Describes one language's availability, the byte sizes of its core, dictionary and TTS data,
 * install flags for the core and dictionary only, and its TTS voice regions.
 */
package uniffi.translator

data class LanguageOverview (
    var `language`: uniffi.translator.Language, 
    var `availability`: uniffi.translator.LangAvailability, 
    var `coreSizeBytes`: ULong, 
    var `coreInstalled`: kotlin.Boolean, 
    var `dictionarySizeBytes`: ULong, 
    var `dictionaryInstalled`: kotlin.Boolean, 
    var `ttsSizeBytes`: ULong, 
    var `ttsVoiceRegions`: List<uniffi.translator.TtsVoiceRegionOverview>
) {
    companion object
}
