package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.Language
import uniffi.translator_core.InstalledTtsPack

/** Whether one of the packs holds a voice of this name. */
fun packsContainVoice(packs: List<InstalledTtsPack>, voiceName: String): Boolean =
  packs.any { pack -> pack.voices.any { it.name == voiceName } }

/** The key of a voice's own playback speed in AppSettings.ttsPlaybackSpeedOverrides. */
fun ttsPlaybackSpeedOverrideKey(language: Language, voiceName: String): String = "${language.code}:$voiceName"
