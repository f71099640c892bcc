/*
 * Immutable quad whose four corners are declared in the same order the quad converter serializes
 * them.
 */
package uniffi.translator_align

data class DocumentQuad(
    val topLeft: DocumentPoint, 
    val topRight: DocumentPoint, 
    val bottomRight: DocumentPoint, 
    val bottomLeft: DocumentPoint
) {

}
