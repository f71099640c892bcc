/*
 * Selects the OCR source either as Auto or as one specific LanguageCode.
 */
package uniffi.translator_core

/** OCR source selection. */
sealed class OcrSourceSelection{
    
    object Auto : OcrSourceSelection()
    
    data class Specific(
        val languageCode: LanguageCode
    ) : OcrSourceSelection()
    

}
