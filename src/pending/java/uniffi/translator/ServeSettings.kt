/*
 * Pairs OCR settings with a mutable flag for translating images in PDFs.
 */
package uniffi.translator

public data class ServeSettings (
    var `ocr`: OcrSettings, 
    var `translatePdfImages`: kotlin.Boolean
) {
    companion object
}
