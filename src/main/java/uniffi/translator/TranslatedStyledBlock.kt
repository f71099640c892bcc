package uniffi.translator

/**
 * A translated block with its source rects, spans and colours, in the field order
 * FfiConverterTypeTranslatedStyledBlock reads and writes.
 */
data class TranslatedStyledBlock (
    var `text`: kotlin.String,
    var `boundingBox`: Rect,
    var `sourceRects`: List<Rect>,
    var `styleSpans`: List<StyleSpan>,
    var `backgroundArgb`: kotlin.UInt,
    var `foregroundArgb`: kotlin.UInt,
    var `opaque`: kotlin.Boolean
) {
    /**
     * The empty companion object lets extension functions read as TranslatedStyledBlock.name(...).
     */
    companion object
}
