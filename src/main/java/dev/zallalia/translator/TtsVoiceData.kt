package dev.zallalia.translator

/**
 * A catalog's installed voice packs: their ids by language code. Two values are equal when the
 * same packs are installed, so TTS clients are told only of a changed set.
 */
data class TtsVoiceData(
  val packIds: Map<String, Set<String>>,
)
