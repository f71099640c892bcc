package dev.zallalia.translator.ui.screens

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.R
import dev.zallalia.translator.ui.LanguageMetadataManager
import dev.zallalia.translator.ui.components.AppCard

/**
 * The settings: every control hands a changed copy of the settings to onSettingsChange. The
 * language dropdowns offer languages and find the stored codes in catalog; the adblock row shows
 * the support pack's download and hands its buttons to the three callbacks. The metadata manager
 * is taken as the app passes it; no control here reads it.
 */
@Composable
fun SettingsScreen(
  settings: AppSettings,
  languageMetadataManager: LanguageMetadataManager,
  languages: List<Language>,
  catalog: LanguageCatalog,
  adblockDownloadState: DownloadState,
  isAdblockReady: Boolean,
  onSettingsChange: (AppSettings) -> Unit,
  onAdblockDownload: () -> Unit,
  onAdblockCancel: () -> Unit,
  onAdblockDelete: () -> Unit,
) {
  // Used to start the system details screen for this package.
  val context = LocalContext.current
  Column(
    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    AppCard {
      Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // LanguageDropdown accepts a null language and then shows the settings_no_language text.
        val host = catalog.languageByCode(settings.hostLanguage)
        val app = catalog.languageByCode(settings.appLanguage)
        // Each dropdown receives the other one's language. Ids 1 and 2 store the chosen code as
        // host or app language.
        LanguageDropdown(stringResource(R.string.settings_host_language), host, languages, app, SettingsFieldUpdate(1, settings, onSettingsChange))
        LanguageDropdown(stringResource(R.string.settings_app_language), app, languages, host, SettingsFieldUpdate(2, settings, onSettingsChange))
      }
    }
    HttpServerCard(settings, onSettingsChange)
    TtsCard(settings, onSettingsChange)
    PopupCard(settings, onSettingsChange)
    OcrCard(settings, onSettingsChange)
    AppCard {
      Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each triple holds a label, the current value and the SettingsFieldUpdate id. Every id
        // must name a Boolean branch there, which is why the String id 15 is absent.
        val switches =
          listOf(
            Triple(R.string.settings_prioritize_speed, settings.prioritizeSpeedInLongPressMenu, 3),
            Triple(R.string.settings_simplify_long_press_menu, settings.simplifyLongPressMenu, 9),
            Triple(R.string.settings_auto_long_press, settings.autoLongPress, 10),
            Triple(R.string.settings_advanced_browser_features, settings.advancedBrowserFeatures, 11),
            Triple(R.string.settings_fallback_translator, settings.fallbackTranslator, 12),
            Triple(R.string.settings_seed_selected_translation, settings.seedSelectedTranslationWriteToDictionary, 13),
            Triple(R.string.settings_ditto_plus, settings.dittoPlusEnabled, 14),
            Triple(R.string.settings_ditto_plus_regional_sources, settings.dittoPlusApplyRegionalSources, 16),
            Triple(R.string.settings_high_contrast_ui, settings.highContrastUi, 17),
            Triple(R.string.settings_ocr_word_by_word, settings.displayOcrWordByWord, 18),
            Triple(R.string.settings_disable_tap_to_dismiss, settings.disableTapToDismiss, 19),
          )
        // Each switch gets its own SettingsFieldUpdate, built from this composition's settings.
        for ((label, checked, id) in switches) {
          SettingSwitch(stringResource(label), checked, SettingsFieldUpdate(id, settings, onSettingsChange))
        }
        // The field keeps its own text, so typing is not held up by the stored value catching up.
        val rulesPath = remember(settings.dittoPlusRulesPath) { mutableStateOf(settings.dittoPlusRulesPath) }
        OutlinedTextField(
          rulesPath.value,
          {
            rulesPath.value = it
            // Every keystroke saves, including empty text. Because the local text is already set,
            // the field does not wait for the stored value.
            SettingsFieldUpdate(15, settings, onSettingsChange)(it)
          },
          Modifier.fillMaxWidth(),
          label = { Text(stringResource(R.string.settings_ditto_plus_rules_path)) },
          singleLine = true,
        )
      }
    }
    // This card registers its own three result launchers.
    MediaAccessCard(settings, onSettingsChange)
    AppCard {
      Column(Modifier.padding(16.dp)) {
        // The download error doubles as the subtitle. A null error shows no second line.
        WebTranslatorAssetRow(
          stringResource(R.string.settings_adblock), adblockDownloadState.error, isAdblockReady, adblockDownloadState,
          onAdblockDownload, onAdblockCancel, onAdblockDelete,
        )
      }
    }
    // The system's page for this app: version, storage and permissions.
    AboutNavRow(stringResource(R.string.settings_about), R.drawable.info) {
      // The package URI sends the user to this app's own details page rather than a list.
      context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
      )
    }
  }
}

/**
 * Media access. From Android 11 all-files access is granted on a system screen and read again on
 * return; before, the storage permissions are asked for here. The second switch asks for the
 * media permission and records that it was granted.
 */
@Composable
private fun MediaAccessCard(settings: AppSettings, onSettingsChange: (AppSettings) -> Unit) {
  val context = LocalContext.current
  // All three launchers are registered on every composition, whatever the Android version, and
  // only the matching one is launched.
  val manageStorage =
    rememberLauncherForActivityResult(
      ActivityResultContracts.StartActivityForResult(), MediaAccessResult(context, onSettingsChange, settings),
    )
  // Id 0 stores true only if every requested permission comes back granted.
  val storagePermissions =
    rememberLauncherForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions(), SettingsFieldUpdate(0, settings, onSettingsChange),
    )
  val mediaPermission =
    rememberLauncherForActivityResult(
      ActivityResultContracts.RequestPermission(), MediaAccessResult(onSettingsChange, settings, context),
    )
  AppCard {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      // The new switch value is ignored: turning the switch off also launches the request. The
      // switch only moves once the result changes settings.
      SettingSwitch(stringResource(R.string.settings_media_access), settings.hasMediaPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          // On return, the result is discarded, and the grant is read again from the system.
          manageStorage.launch(
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.fromParts("package", context.packageName, null)),
          )
        } else {
          // Both permissions are requested, and a refusal of either stores false.
          storagePermissions.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
      }
      SettingSwitch(stringResource(R.string.settings_request_media_permissions), settings.requestMediaPermissions) {
        // Android 13 replaced broad storage reads with per-media permissions, so images are asked
        // for there.
        mediaPermission.launch(
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
        )
      }
    }
  }
}

/** A label with a switch at the row's end. */
@Composable
internal fun SettingSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
  Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
    Text(label, Modifier.weight(1f).padding(end = 8.dp), style = MaterialTheme.typography.bodyMedium)
    Switch(checked, onCheckedChange)
  }
}

/**
 * A label and the chosen language, which opens a menu of availableLanguages. otherLanguage, the
 * language of the paired dropdown, is part of the callers' signature; the menu lists it as any
 * other.
 */
@Composable
fun LanguageDropdown(
  label: String,
  selectedLanguage: Language?,
  availableLanguages: List<Language>,
  otherLanguage: Language?,
  onLanguageSelected: (Language) -> Unit,
) {
  // Each dropdown keeps its own open flag, which starts closed and survives recompositions.
  var open by remember { mutableStateOf(false) }
  Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
    Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
    Box {
      TextButton({ open = true }) { Text(selectedLanguage?.displayName ?: stringResource(R.string.settings_no_language)) }
      DropdownMenu(open, { open = false }) {
        for (language in availableLanguages) {
          DropdownMenuItem({ Text(language.displayName) }, {
            // The menu is closed before the choice is handed on.
            open = false
            onLanguageSelected(language)
          })
        }
      }
    }
  }
}

/** A full-width row with an icon and a label that runs onClick when tapped. */
@Composable
fun AboutNavRow(label: String, iconRes: Int, onClick: () -> Unit) {
  Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
    // A null content description makes accessibility services skip the icon. The label beside it
    // carries the meaning.
    Icon(painterResource(iconRes), null)
    Text(label, Modifier.padding(start = 16.dp))
  }
}

/** Cancel while the pack downloads, Delete once it is ready, Download otherwise. */
@Composable
fun SupportActionButton(
  downloadState: DownloadState,
  isReady: Boolean,
  onDownload: () -> Unit,
  onCancelDownload: () -> Unit,
  onDelete: () -> Unit,
) {
  when {
    // Downloading is checked first, so an active download shows Cancel even when isReady is true.
    downloadState.isDownloading -> TextButton(onCancelDownload) { Text(stringResource(R.string.cancel)) }
    isReady -> TextButton(onDelete) { Text(stringResource(R.string.delete)) }
    else -> TextButton(onDownload) { Text(stringResource(R.string.download)) }
  }
}

/** A downloadable asset: its label, an optional subtitle and the button that fits its state. */
@Composable
fun WebTranslatorAssetRow(
  label: String,
  subtitle: String?,
  isReady: Boolean,
  downloadState: DownloadState,
  onDownload: () -> Unit,
  onCancelDownload: () -> Unit,
  onDelete: () -> Unit,
) {
  Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    Column(Modifier.weight(1f)) {
      Text(label, style = MaterialTheme.typography.bodyMedium)
      // A null subtitle leaves out the second line entirely.
      subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
    SupportActionButton(downloadState, isReady, onDownload, onCancelDownload, onDelete)
  }
}
