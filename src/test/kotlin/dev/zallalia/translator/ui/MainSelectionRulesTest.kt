/*
 * Checks how MainSelectionRules picks the opening source and target and how it trims target tabs,
 * against a fixed table of four languages. Each test builds the rules from that table, an
 * AppSettings, a favourite flag per language and a canTranslate predicate. It then compares the
 * resulting MainSelection or TargetTabs by equality.
 */
package dev.zallalia.translator.ui

import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.TargetTabs
import org.junit.Assert.assertEquals
import org.junit.Test
import uniffi.translator_core.LangAvailability
import uniffi.translator_core.Language
import uniffi.translator_core.LanguageAvailabilityRow
import uniffi.translator_core.Script
import uniffi.translator_core.WritingSystem

class MainSelectionRulesTest {
  private fun language(code: String, name: String) =
    Language(code, name, name, Script.LATIN, WritingSystem.Single(Script.LATIN), code)

  private val en = language("en", "English")
  private val de = language("de", "German")
  private val es = language("es", "Spanish")
  private val fr = language("fr", "French")

  // English and German both ways, Spanish only from English, French not installed.
  private val state = LanguageAvailabilityState(
    listOf(
      LanguageAvailabilityRow(en, LangAvailability(true, true, false, false, false)),
      LanguageAvailabilityRow(de, LangAvailability(true, true, false, false, false)),
      LanguageAvailabilityRow(es, LangAvailability(true, false, false, false, false)),
      LanguageAvailabilityRow(fr, LangAvailability(false, false, false, false, false)),
    ),
  )
  /**
   * A pair works when the two languages differ, the source passes canBeSource, and the target is
   * English or has a list from English. On top of that, one side must be English or the source
   * must have a list to English. For de to es: de has a list to English and es has one from it, so
   * the pair passes. en to fr fails because fr has no list from English. The !! throws if a
   * language is missing from the table.
   */
  private val canTranslate = { from: dev.zallalia.translator.Language, to: dev.zallalia.translator.Language ->
    from != to && state.canBeSource(from) && (to == en || state.availabilityFor(to)!!.hasFromEnglish) &&
      (from == en || to == en || state.availabilityFor(from)!!.hasToEnglish)
  }

  /**
   * Every language in the table gets metadata whose favourite flag is set only when its code is in
   * favorites.
   */
  private fun rules(settings: AppSettings = AppSettings(), favorites: Set<String> = emptySet()) =
    MainSelectionRules(state, settings, state.allLanguages().associateWith { LanguageMetadata(it.code in favorites) }, canTranslate)

  @Test fun initialPicksSourceAndTargetByDefaultFavoriteThenName() {
    // With default settings and no favourites, English is the source and German, ahead of Spanish
    // by name, is the target.
    assertEquals(MainSelection.Ready(en, TargetTabs(emptyList(), de, emptyList())), rules().initial())
    assertEquals(MainSelection.Ready(en, TargetTabs(emptyList(), es, emptyList())), rules(AppSettings(defaultTargetLanguageCode = "es")).initial())
    // With German and Spanish as favourites, German becomes the source and Spanish the target.
    assertEquals(MainSelection.Ready(de, TargetTabs(emptyList(), es, emptyList())), rules(favorites = setOf("de", "es")).initial())
    // An empty table yields NoLanguages rather than a Ready selection.
    val none = MainSelectionRules(LanguageAvailabilityState(emptyList()), AppSettings(), emptyMap(), canTranslate)
    assertEquals(MainSelection.NoLanguages, none.initial())
  }

  @Test fun normalizedDropsTabsTheSourceCannotReach() {
    // The source leaves the tabs; an unreachable tab goes, the active one stays when it can.
    assertEquals(TargetTabs(emptyList(), es, emptyList()), rules().normalized(en, TargetTabs(listOf(en), es, listOf(fr))).targets)
    // With no usable tab left, the preferred target takes their place.
    assertEquals(TargetTabs(emptyList(), en, emptyList()), rules().normalized(de, TargetTabs(emptyList(), de, listOf(fr))).targets)
  }
}
