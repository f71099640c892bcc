/*
 * Pairs a DocumentQuad with its QuadQuality and a supportedSides value stored in one unsigned
 * byte.
 */
package uniffi.translator

import uniffi.translator_align.DocumentQuad

data class RefinementResult(
    var `quad`: DocumentQuad, 
    var `quality`: QuadQuality, 
    var `supportedSides`: kotlin.UByte
) {
    companion object
}
