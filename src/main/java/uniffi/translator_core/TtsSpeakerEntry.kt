package uniffi.translator_core

/** A speaker entry with name and speaker ID. */
data class TtsSpeakerEntry (
    var `name`: kotlin.String, 
    var `speakerId`: kotlin.Int
)
