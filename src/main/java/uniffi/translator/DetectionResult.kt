/*
 * Mutable record of a language string, a reliability flag and an integer confidence.
 */
package uniffi.translator

data class DetectionResult (
    var `language`: kotlin.String, 
    var `isReliable`: kotlin.Boolean, 
    var `confidence`: kotlin.Int
) {
    companion object
}
