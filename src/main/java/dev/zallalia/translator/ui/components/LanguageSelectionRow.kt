/*
 * Draws a language pair as a source menu, a Swap button and a target menu, with an optional action
 * button pushed to the row's end. Each pick becomes a TranslatorMessage sent through onMessage.
 * Both menus draw from one list sorted with favorites first. Each LanguageMenu keeps its own open
 * flag.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.FromLangChange
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorMessage

/**
 * A language pair row: source menu, Swap, target menu (favorites first), and at the end the
 * action button (label and icon) when onAction is given.
 */
@Composable
fun LanguageSelectionRow(
  from: Language,
  to: Language,
  canSwap: Boolean,
  languageState: LanguageAvailabilityState,
  languageMetadata: Map<Language, LanguageMetadata>,
  onMessage: (TranslatorMessage) -> Unit,
  onAction: (() -> Unit)?,
  action: Pair<String, Int>,
) {
  // sortedByDescending on a Boolean puts true first, and the sort is stable, so favorites lead and
  // each group keeps allLanguages order. A language with no metadata counts as not a favorite.
  val languages = languageState.allLanguages().sortedByDescending { languageMetadata[it]?.favorite == true }
  Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    // The source list drops the current source and any language canBeSource rejects. A pick is
    // sent with MovePreviousToTarget.
    LanguageMenu(from, languages.filter { it != from && languageState.canBeSource(it) }) {
      onMessage(TranslatorMessage.FromLang(it, FromLangChange.MovePreviousToTarget))
    }
    // While canSwap is false the button shows but does not react.
    TextButton(onClick = { onMessage(TranslatorMessage.SwapLanguages) }, enabled = canSwap) {
      Text(stringResource(R.string.swap_languages))
    }
    // The target list drops both current languages. Since the check is == true, a null
    // availability is dropped just like hasFromEnglish being false.
    LanguageMenu(to, languages.filter { it != from && it != to && languageState.availabilityFor(it)?.hasFromEnglish == true }) {
      onMessage(TranslatorMessage.ToLang(it))
    }
    // The weight takes all leftover width, so the action button sits at the far end, or the row
    // simply ends when onAction is null.
    Spacer(Modifier.weight(1f))
    if (onAction != null) {
      TextButton(onClick = onAction) {
        // action.second is a drawable resource id and action.first is the label text.
        Icon(painterResource(action.second), null, Modifier.size(18.dp))
        Text(action.first)
      }
    }
  }
}

// The chosen language as a button that opens the menu of the others.
@Composable
private fun LanguageMenu(
  selected: Language,
  choices: List<Language>,
  onSelected: (Language) -> Unit,
) {
  // The remembered flag belongs to this menu alone, so opening the source menu leaves the target
  // menu closed.
  var open by remember { mutableStateOf(false) }
  Box {
    TextButton(onClick = { open = true }) { Text(selected.displayName) }
    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
      // Each item closes the menu before it reports the pick. With empty choices the menu opens
      // with no items.
      choices.forEach { language ->
        DropdownMenuItem(
          text = { Text(language.displayName) },
          onClick = {
            open = false
            onSelected(language)
          },
        )
      }
    }
  }
}
