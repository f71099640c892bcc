package uniffi.translator_core

/** Voice pack information. */
data class TtsVoicePackInfo (
    var `packId`: kotlin.String, 
    var `displayName`: kotlin.String, 
    var `quality`: kotlin.String?, 
    var `sizeBytes`: kotlin.ULong, 
    var `sampleUrl`: kotlin.String?
)
