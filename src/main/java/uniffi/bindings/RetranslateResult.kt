package uniffi.bindings

import uniffi.translator_core.PositionedWord
import uniffi.translator_core.PreparedImageOverlay

/** A re-translated image plan and its words, in the order FfiConverterTypeRetranslateResult reads. */
data class RetranslateResult (
    var `plan`: PreparedImageOverlay,
    var `words`: List<PositionedWord>
) {
    /**
     * This is left empty so that extensions can be declared on RetranslateResult.Companion.
     */
    companion object
}
