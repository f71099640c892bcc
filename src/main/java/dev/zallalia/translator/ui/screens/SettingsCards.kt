/*
 * Builds Compose cards for the settings screen covering the HTTP server, text-to-speech, the popup
 * and OCR, all drawn from one AppSettings value. Each control reads its current value from that
 * value. Edits go to onSettingsChange either as a copy changed in one field or through
 * SettingsFieldUpdate, which is given the current settings and the callback, so the caller owns
 * the stored settings and recomposes the cards with the result. Only the dropdowns' open flags and
 * the port's text live in remembered state inside the cards. The three enum dropdowns share
 * SettingsDropdown, which must be called inside an ExposedDropdownMenuBox because it extends that
 * box's scope.
 */
package dev.zallalia.translator.ui.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.HttpServerBindMode
import dev.zallalia.translator.R
import dev.zallalia.translator.ReadonlyModalOutputAlignment
import dev.zallalia.translator.ui.components.AppCard
import uniffi.translator_core.BackgroundMode

/**
 * Four settings cards: the HTTP server card, text-to-speech, the popup card and OCR. All four
 * read from the same settings and report changes through the same callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HttpServerCard(settings: AppSettings, onSettingsChange: (AppSettings) -> Unit) {
  AppCard {
    // HTTP server card: port field and bind address dropdown
    // 16 of padding around the card content and 8 between children are shared by
    // every card in this file.
    val spacing = 8.dp
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(spacing)) {
      // Only the bottom padding of 8 is applied, which adds space between the title and the
      // port label.
      Text(
        stringResource(R.string.settings_http_server_title), Modifier.padding(bottom = spacing),
        color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall,
      )
      // Toggling hands on a copy with only the enabled flag changed, and the switch shows whatever
      // the caller passes back in.
      SettingSwitch(stringResource(R.string.settings_http_server_enabled), settings.httpServerEnabled) {
        onSettingsChange(settings.copy(httpServerEnabled = it))
      }
      // Keyed on the stored port, so whenever a new port comes back in settings the field's text
      // is rebuilt from it, for example 8080 becomes "8080". Until then, whatever text the user
      // types stays in this state.
      val portState = remember(settings.httpServerPort) { mutableStateOf(settings.httpServerPort.toString()) }
      // The effect restarts on each change of the text and cancels any run still in progress, so
      // the check below sees every edit in turn.
      LaunchedEffect(portState.value) {
        // Only text that reads as a port (1 to 65535) other than the stored one is saved; empty
        // text, 0 and numbers past 65535 stay in the field alone.
        val port = portState.value.toIntOrNull()
        // The last check stops the effect from saving again once the field has been rebuilt from a
        // port that was just saved.
        if (port != null && port in 1..65535 && port != settings.httpServerPort) {
          onSettingsChange(settings.copy(httpServerPort = port))
        }
      }
      Text(stringResource(R.string.settings_http_server_port), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
      // Remembered per state object, so a rebuilt port state gets a new updater. Every text change
      // from the field goes through it.
      val onPortChange = remember(portState) { SettingsStateUpdater(portState, 16) }
      // The number keyboard only shapes the input method. The text can still hold anything, and
      // the effect above filters it.
      OutlinedTextField(
        portState.value, { onPortChange(it) }, Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true,
      )
      Text(stringResource(R.string.settings_http_server_bind), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
      // Starts closed and lasts only as long as this card stays in the composition. It is not part
      // of the settings.
      val expandedState = remember { mutableStateOf(false) }
      val onExpandedChange = remember { SettingsStateUpdater(expandedState, 17) }
      // The box reads the flag for its own state and routes its open and close requests through
      // the updater. SettingsDropdown closes it directly after a pick or a dismiss.
      ExposedDropdownMenuBox(expandedState.value, { onExpandedChange(it) }, Modifier.fillMaxWidth()) {
        // Options are listed in the declaration order of HttpServerBindMode, and picking one saves
        // a copy with the new bind mode.
        SettingsDropdown(settings.httpServerBindMode, HttpServerBindMode.entries, expandedState) {
          onSettingsChange(settings.copy(httpServerBindMode = it))
        }
      }
    }
  }
}

// Text-to-speech card
@Composable
fun TtsCard(settings: AppSettings, onSettingsChange: (AppSettings) -> Unit) {
  AppCard {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Text(stringResource(R.string.settings_tts_section), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
      Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        // The weight makes the label take the remaining width, which pushes the switch
        // to the row's end. Only the end padding of 8 is applied, so the text
        // stays clear of the switch.
        Text(
          stringResource(R.string.settings_tts_read_urls_hashtags), Modifier.weight(1f).padding(end = 8.dp),
          color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium,
        )
        // The switch shows the stored flag. Its changes go to SettingsFieldUpdate along with the
        // current settings and callback, instead of a copy made here.
        Switch(settings.ttsReadUrlsAndHashtags, SettingsFieldUpdate(4, settings, onSettingsChange))
      }
    }
  }
}

// Popup settings card
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopupCard(settings: AppSettings, onSettingsChange: (AppSettings) -> Unit) {
  AppCard {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Text(stringResource(R.string.settings_popup_settings), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
      Text(stringResource(R.string.settings_popup_desc), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
      // From Android 13 the notification needs the user's permission, asked for when it is turned on.
      val context = LocalContext.current
      // The result of the request decides the saved flag. A grant saves true and a denial saves
      // false, so a denied request leaves the switch off.
      val notificationPermission =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onSettingsChange(settings.copy(tapToTranslateEnabled = it)) }
      SettingSwitch(stringResource(R.string.settings_tap_to_translate), settings.tapToTranslateEnabled) { on ->
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // The permission is asked for only when all three conditions hold: the switch is turning
        // on, the device runs API 33 or later, and the permission is not yet granted. Turning off,
        // older releases and an existing grant all save the new value at once.
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          notificationPermission.launch(permission)
        } else {
          onSettingsChange(settings.copy(tapToTranslateEnabled = on))
        }
      }
      // Same layout as the text-to-speech row: the weighted column takes the spare width and
      // pushes the switch to the end.
      Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
          Text(stringResource(R.string.settings_hide_input), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
        Switch(settings.onlyShowOutputOnReadonlyModal, SettingsFieldUpdate(5, settings, onSettingsChange))
      }
      // This dropdown has its own flag, closed by default and separate from the other cards'
      // dropdowns.
      val expandedState = remember { mutableStateOf(false) }
      Text(stringResource(R.string.settings_popup_position), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
      val onExpandedChange = remember { SettingsStateUpdater(expandedState, 18) }
      ExposedDropdownMenuBox(expandedState.value, { onExpandedChange(it) }, Modifier.fillMaxWidth()) {
        SettingsDropdown(settings.outputAlignment, ReadonlyModalOutputAlignment.entries, expandedState) {
          onSettingsChange(settings.copy(outputAlignment = it))
        }
      }
      // The stored height fraction is shown as a whole percentage, for example 0.5 gives 50. toInt
      // drops any fractional part.
      Text(
        stringResource(R.string.settings_popup_size, (settings.readonlyModalCompactHeightFactor * 100).toInt()),
        color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium,
      )
      // 11 steps over 0.2..0.8 give 13 positions spaced 0.05 apart, from 20 to 80 percent.
      Slider(
        settings.readonlyModalCompactHeightFactor, SettingsFieldUpdate(6, settings, onSettingsChange),
        Modifier.fillMaxWidth(), valueRange = 0.2f..0.8f, steps = 11,
      )
    }
  }
}

// OCR card
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OcrCard(settings: AppSettings, onSettingsChange: (AppSettings) -> Unit) {
  AppCard {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Text(stringResource(R.string.settings_ocr), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
      val expandedState = remember { mutableStateOf(false) }
      Text(stringResource(R.string.settings_background_mode), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
      val onExpandedChange = remember { SettingsStateUpdater(expandedState, 20) }
      ExposedDropdownMenuBox(expandedState.value, { onExpandedChange(it) }, Modifier.fillMaxWidth()) {
        // BackgroundMode comes from the uniffi.translator_core package, and its entries fill the
        // menu in declaration order.
        SettingsDropdown(settings.backgroundMode, BackgroundMode.entries, expandedState) {
          onSettingsChange(settings.copy(backgroundMode = it))
        }
      }
      Text(
        stringResource(R.string.settings_min_confidence, settings.minConfidence),
        color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium,
      )
      // The slider works in floats, while the label above formats the stored value
      // as it is.
      // 5 steps over 70..100 give 7 positions spaced 5 apart: 70, 75, 80, 85, 90,
      // 95, 100.
      Slider(
        settings.minConfidence.toFloat(), SettingsFieldUpdate(7, settings, onSettingsChange),
        Modifier.fillMaxWidth(), valueRange = 70.0f..100.0f, steps = 5,
      )
      Text(
        stringResource(R.string.settings_max_image_size, settings.maxImageSize),
        color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium,
      )
      // 6 steps over 1300..2000 give 8 positions spaced 100 apart: 1300, 1400 and so on up to
      // 2000.
      Slider(
        settings.maxImageSize.toFloat(), SettingsFieldUpdate(8, settings, onSettingsChange),
        Modifier.fillMaxWidth(), valueRange = 1300.0f..2000.0f, steps = 6,
      )
    }
  }
}

/**
 * A dropdown's field and menu: the field shows the chosen value, and picking an option hands the
 * settings changed by it on and closes the menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T : Enum<T>> ExposedDropdownMenuBoxScope.SettingsDropdown(
  selected: T,
  options: List<T>,
  expandedState: MutableState<Boolean>,
  onSelect: (T) -> Unit,
) {
  // The field is read-only with an empty change handler, so it only shows the enum's name. The
  // PrimaryNotEditable anchor makes taps on it open and close the menu through the enclosing box.
  OutlinedTextField(
    selected.name, {}, Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(), readOnly = true,
    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expandedState.value) },
  )
  // Dismissing the menu, for example by tapping outside it, closes it without calling onSelect.
  ExposedDropdownMenu(expandedState.value, { expandedState.value = false }) {
    // Each option shows its enum name as it stands, in the order of the list passed in.
    for (option in options) {
      DropdownMenuItem({ Text(option.name) }, {
        // The choice is handed on before the menu closes. The field keeps showing the old value
        // until the caller passes the new one back in as selected.
        onSelect(option)
        expandedState.value = false
      })
    }
  }
}
