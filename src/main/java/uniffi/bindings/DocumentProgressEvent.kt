package uniffi.bindings

/**
 * Progress of a document translation, reported to a DocumentProgressSink; the variants and their
 * tags (1 to 6) follow FfiConverterTypeDocumentProgressEvent.
 */
sealed class DocumentProgressEvent {
    object Preparing : DocumentProgressEvent()

    /**
     * Counts of the planned work: text pages, image XObjects and raster pages.
     */
    data class PdfPlan(
        val `textPages`: kotlin.UInt,
        val `imageXobjects`: kotlin.UInt,
        val `rasterPages`: kotlin.UInt,
    ) : DocumentProgressEvent()

    /**
     * No range is enforced on fraction here.
     */
    data class TranslatingText(
        val `fraction`: kotlin.Float,
    ) : DocumentProgressEvent()

    /**
     * Nothing here checks that current is at most total.
     */
    data class TranslatingImages(
        val `current`: kotlin.UInt,
        val `total`: kotlin.UInt,
    ) : DocumentProgressEvent()

    data class TranslatingRasterPages(
        val `current`: kotlin.UInt,
        val `total`: kotlin.UInt,
    ) : DocumentProgressEvent()

    object Writing : DocumentProgressEvent()
}
