package uniffi.translator_core

/** A voice option (speaker ID). */
data class TtsVoiceOption (
    var `name`: kotlin.String, 
    var `speakerId`: kotlin.Long, 
    var `displayName`: kotlin.String
)
