package uniffi.translator_core

/** A styled span within a text line. */
data class StyleSpan (
    var `start`: kotlin.UInt, 
    var `end`: kotlin.UInt, 
    var `bold`: kotlin.Boolean, 
    /** Foreground color, or null if none. */
    var `foreground`: kotlin.UInt?, 
    var `decoration`: LineDecoration?
)
