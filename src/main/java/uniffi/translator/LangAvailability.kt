package uniffi.translator

/**
 * Data-class equality compares all five flags, so any single flag difference makes values unequal.
 */
data class LangAvailability(
    var hasFromEnglish: Boolean,
    var hasToEnglish: Boolean,
    /** OCR files present */
    var ocrFiles: Boolean,
    /** Dictionary files present */
    var dictionaryFiles: Boolean,
    /** TTS files present */
    var ttsFiles: Boolean,
) {
    companion object
}
