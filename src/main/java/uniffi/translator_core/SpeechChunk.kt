package uniffi.translator_core

/** A chunk of speech text. */
data class SpeechChunk (
    /** The text to speak. */
    var `content`: kotlin.String, 
    /** Whether content is phoneme symbols rather than plain text. */
    var `isPhonemes`: kotlin.Boolean, 
    /** Pause after this chunk in milliseconds. */
    var `pauseAfterMs`: kotlin.Int?
)
