/*
 * Mutable data class grouping a language string, a reliability flag and an integer confidence.
 */
package uniffi.translator_translate

data class DetectionResult (
    var `language`: kotlin.String,
    var `isReliable`: kotlin.Boolean,
    var `confidence`: kotlin.Int
)
