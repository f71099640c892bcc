package dev.zallalia.translator

/** A voice chosen for a language: the pack it comes from and the voice's name. */
data class VoiceOverride(
  val packId: String,
  val voiceName: String,
)

private const val VOICE_OVERRIDE_SEPARATOR = '/'

/** Stored form of a voice choice, read back by [parseVoiceOverride]. */
fun encodeVoiceOverride(packId: String, voiceName: String): String = "$packId$VOICE_OVERRIDE_SEPARATOR$voiceName"

/** The stored voice choice, or null when there is none or it is not in the stored form. */
fun parseVoiceOverride(value: String?): VoiceOverride? {
  // Example: "a/b/c" gives pack "a" and voice "b/c", since only the first separator splits. "/b"
  // or a value without '/' gives null.
  val packId = value?.substringBefore(VOICE_OVERRIDE_SEPARATOR, "")?.takeIf { it.isNotEmpty() } ?: return null
  return VoiceOverride(packId, value.substringAfter(VOICE_OVERRIDE_SEPARATOR))
}
