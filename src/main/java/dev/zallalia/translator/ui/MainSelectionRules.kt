package dev.zallalia.translator.ui

import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.TargetTabs

/**
 * Picks and repairs the main screen's pair: a source with a translation model, and target tabs it
 * can be translated into. A target is preferred when it is the settings' default target, then when
 * it is a favorite, then by display name; sources go by favorite, then display name.
 */
class MainSelectionRules(
  private val state: LanguageAvailabilityState,
  private val settings: AppSettings,
  private val metadata: Map<Language, LanguageMetadata>,
  private val canTranslate: (Language, Language) -> Boolean,
) {
  /** The first source that has a target, with its preferred target; NoLanguages when none has. */
  fun initial(): MainSelection {
    val sources = state.allLanguages().filter { state.canBeSource(it) }
    // Only sources that have at least one target are considered, which is why
    // preferredTarget(source) below cannot be null.
    val source = preferred(sources.filter { preferredTarget(it) != null }) ?: return MainSelection.NoLanguages
    return MainSelection.Ready(source, TargetTabs(emptyList(), preferredTarget(source)!!, emptyList()))
  }

  /**
   * Drops the tabs the source cannot be translated into. When none is left, the preferred target
   * takes their place, or the tabs stay as they were when the source has no target at all.
   */
  fun normalized(source: Language, targets: TargetTabs): MainSelection.Ready {
    var tabs = targets
    // The loop walks the original tabs while tabs is rebuilt, so a removal does not disturb the
    // iteration.
    for (tab in targets.tabs) {
      if (tab == source || !canTranslate(source, tab)) tabs = tabs.remove(tab)
    }
    // The active target is checked on its own. When it is the source or unreachable, the tabs are
    // reset to the preferred target alone.
    if (tabs.active == source || !canTranslate(source, tabs.active)) {
      tabs = preferredTarget(source)?.let { TargetTabs(emptyList(), it, emptyList()) } ?: tabs
    }
    return MainSelection.Ready(source, tabs)
  }

  private fun preferredTarget(source: Language): Language? {
    val candidates = state.allLanguages().filter { it != source && canTranslate(source, it) }
    // The settings' default target wins only when this source can reach it. Otherwise favorites
    // come first, then the smallest display name.
    return candidates.firstOrNull { it.code == settings.defaultTargetLanguageCode } ?: preferred(candidates)
  }

  /**
   * The first favorite in list order wins, not the alphabetically first favorite. An empty list
   * gives null.
   */
  private fun preferred(languages: List<Language>): Language? =
    languages.firstOrNull { metadata[it]?.favorite == true } ?: languages.minByOrNull { it.displayName }
}
