package uniffi.translator_core

/** A recognized word with its bounding region and source line index. */
data class PositionedWord (
    var `text`: kotlin.String, 
    var `bounds`: OrientedRect, 
    var `lineIndex`: kotlin.UInt
)
