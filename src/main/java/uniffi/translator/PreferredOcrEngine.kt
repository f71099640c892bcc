package uniffi.translator

/** OCR engine to prefer; sent as its 1-based position. */
enum class PreferredOcrEngine {
    /**
     * Inserting or reordering constants shifts wire values; TESSERACT is 1, PPOCR 2.
     */
    TESSERACT,
    PPOCR,
}
