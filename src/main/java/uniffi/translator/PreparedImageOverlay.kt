/*
 * Bundles an image's RGBA pixels and size with its extracted text, its translation and the
 * per-block results.
 */
package uniffi.translator

data class PreparedImageOverlay (
    var rgbaBytes: ByteArray, 
    var width: kotlin.UInt, 
    var height: kotlin.UInt, 
    var extractedText: kotlin.String, 
    var translatedText: kotlin.String, 
    var blocks: List<PreparedTextBlock>
) {
    companion object
}
