package dev.zallalia.translator.ui.screens

import android.media.AudioManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.Language
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.encodeVoiceOverride
import dev.zallalia.translator.parseVoiceOverride
import dev.zallalia.translator.ui.components.SamplePlayer
import uniffi.translator_core.TtsVoicePackInfo

/** A voice pack with the name of the region it speaks for (null when it has none). */
data class VoiceWithRegion(
  val regionName: String?,
  val pack: TtsVoicePackInfo,
)

/**
 * The voices installed for a language, by region: choose the one that reads the language aloud,
 * hear a sample of each, or delete a pack. A pack's voice is named after the pack.
 */
@Composable
fun TtsVoicePickerDialog(
  language: Language,
  settings: MutableState<AppSettings>,
  onDismiss: () -> Unit,
) {
  val context = LocalContext.current
  val app = context.applicationContext as TranslatorApplication
  val catalog by app.languageCatalog.collectAsState()
  /**
   * Rebuilt only when the catalog changes, so installs and deletions show up once a new catalog is
   * emitted.
   */
  val voices =
    remember(catalog) {
      catalog.handle.installedTtsVoicePickerRegions(language.code)
        .flatMap { region -> region.voices.map { VoiceWithRegion(region.displayName, it) } }
        .sortedWith(VoicePickerComparator(0))
    }
  /**
   * Read again only when the catalog changes, like voices. Below, an override that names a voice
   * no longer installed is ignored, and with no voices nothing is selected.
   */
  val defaultPackId = remember(catalog) { catalog.handle.defaultTtsPackId(language.code) }
  // The chosen voice, or the first one while none is chosen, as the main screen reads it.
  val selected =
    parseVoiceOverride(settings.value.ttsVoiceOverrides[language.code])?.voiceName
      ?.takeIf { name -> voices.any { it.pack.displayName == name } }
      ?: voices.firstOrNull()?.pack?.displayName
  val scope = rememberCoroutineScope()
  /**
   * Remembered without keys, so the player keeps the first catalog's sample text and the first
   * language.
   */
  val player =
    remember {
      SamplePlayer(
        scope, app.translationCoordinator.speechService, language, context.getSystemService(AudioManager::class.java),
        catalog.handle.ttsSampleText(language.code),
      )
    }
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
    title = { Text(language.displayName) },
    text = {
      Column {
        // Every row here is an installed pack, so all rows are active and none has a download
        // status. Choosing a row stores the pack id and voice name under the language code,
        // replacing any earlier choice. Delete gets its own copy of the voice list, so later
        // recompositions do not change what the action sees.
        voices.forEach { voice ->
          VoiceRow(
            voice,
            isSelected = voice.pack.displayName == selected,
            isActive = true,
            isDefault = voice.pack.packId == defaultPackId,
            player = player,
            onSelect = {
              app.settingsManager.updateSettings(
                settings.value.copy(
                  ttsVoiceOverrides =
                    settings.value.ttsVoiceOverrides + (language.code to encodeVoiceOverride(voice.pack.packId, voice.pack.displayName)),
                ),
              )
            },
            onDelete =
              VoicePickerDeleteAction(
                voice, selected ?: "", ArrayList(voices), language, app.settingsManager, app.languageStateManager, settings,
              ),
            status = null,
          )
        }
      }
    },
  )
}

/**
 * One voice of the picker. An active row's pack is installed: its voice can be chosen, heard and
 * deleted. A row that is not shows the progress of its pack's download in status.
 */
@Composable
fun VoiceRow(
  region: VoiceWithRegion,
  isSelected: Boolean,
  isActive: Boolean,
  isDefault: Boolean,
  player: SamplePlayer,
  onSelect: () -> Unit,
  onDelete: () -> Unit,
  status: DownloadStatus?,
) {
  Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    RadioButton(selected = isSelected, onClick = onSelect, enabled = isActive)
    Column(Modifier.weight(1f)) {
      Text(region.pack.displayName)
      // The region name and the default label join as "region · default"; a row with neither shows
      // no second line.
      val notes = listOfNotNull(region.regionName, stringResource(R.string.tts_default_voice).takeIf { isDefault })
      if (notes.isNotEmpty()) Text(notes.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
      // Progress shows only while the download is active.
      if (status is DownloadStatus.Active) LinearProgressIndicator(progress = { status.progress })
    }
    if (isActive) {
      SampleButton(region.pack.packId, player.sampleText, player, MaterialTheme.colorScheme.primary)
      TextButton(onClick = onDelete) { Text(stringResource(R.string.delete)) }
    }
  }
}

/** Plays the sample text in the pack named by packId, or stops it. */
@Composable
fun SampleButton(
  packId: String,
  text: String,
  player: SamplePlayer,
  color: Color,
) {
  IconButton(onClick = { player.toggle(packId, text) }) {
    // Loading and playing are matched by packId, so only the row being sampled shows them.
    SampleButtonContent(player.loadingId == packId, color, player.playingId == packId)()
  }
}
