package uniffi.bindings

/** A region of the screen in pixels, in the order FfiConverterTypeScreenRegion reads. */
data class ScreenRegion (
    var `left`: kotlin.Float,
    var `top`: kotlin.Float,
    var `right`: kotlin.Float,
    var `bottom`: kotlin.Float
) {
    /**
     * This is left empty so that extensions can be declared on ScreenRegion.Companion.
     */
    companion object
}
