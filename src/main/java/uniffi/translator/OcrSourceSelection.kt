package uniffi.translator

/**
 * Source OCR selection mode.
 */
sealed class OcrSourceSelection {
    
    /**
 * Auto-detect source language(s) from OCR result.
 */
    object Auto : OcrSourceSelection()
    
    /**
 * Use a caller-selected source language.
 */
    data class Specific(
        val `languageCode`: uniffi.translator.LanguageCode
        ) : OcrSourceSelection() {
        /**
         * Empty companion allows extension factories on Specific, such as building from a string
         * code.
         */
        companion object
    }
    

    /**
     * Auto has no fields, so it is a singleton shared by all callers.
     */
    companion object
}
