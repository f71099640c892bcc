package uniffi.translator

/**
 * Identifies a language by its code and carries the Tesseract
 * traineddata name the OCR engine needs.
 */
data class Language(
    var code: String,
    var displayName: String,
    /** Short form of the display name for compact UI slots. */
    var shortDisplayName: String,
    var tessName: String,
    var script: String,
    var dictionaryCode: String,
    /** Size of the Tesseract traineddata in bytes */
    var tessdataSizeBytes: ULong,
) {
    /**
     * Equality and hashCode cover every field; changing a var after using it as a map key breaks
     * lookup.
     */
    companion object
}
