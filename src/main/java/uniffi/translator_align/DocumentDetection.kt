/*
 * Pairs a detected document quad with its confidence score; both fields stay mutable.
 */
package uniffi.translator_align

data class DocumentDetection(
    var quad: DocumentQuad, 
    var confidence: kotlin.Float
) {

}
