package uniffi.translator_core

/** A recognized word with its bounding region and source line index. */
data class PositionedWord (
    var `text`: kotlin.String, 
    var `bounds`: OrientedRect, 
    var `lineIndex`: kotlin.UInt
) {
    companion object {
        // Java readers cannot call a constructor with a UInt parameter; they pass the index's bits.
        @JvmStatic
        fun fromJava(text: String, bounds: OrientedRect, lineIndex: Int) = PositionedWord(text, bounds, lineIndex.toUInt())
    }
}
