/*
 * Pairs a DocumentQuad from the translator_align package with a float confidence.
 */
package uniffi.translator

import uniffi.translator_align.DocumentQuad

data class DocumentDetection (
    var `quad`: DocumentQuad, 
    var `confidence`: Float
) {
    companion object
}
