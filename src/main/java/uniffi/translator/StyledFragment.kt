package uniffi.translator

/**
 * A piece of styled source text with its box and group ids, in the field order
 * FfiConverterTypeStyledFragment reads and writes.
 */
data class StyledFragment (
    var `text`: kotlin.String,
    var `boundingBox`: Rect,
    var `style`: TextStyle?,
    var `layoutGroup`: kotlin.UInt,
    var `translationGroup`: kotlin.UInt,
    var `clusterGroup`: kotlin.UInt,
    var `opaque`: kotlin.Boolean
) {
    /**
     * The empty companion gives a receiver for extension functions, such as factory helpers.
     */
    companion object
}
