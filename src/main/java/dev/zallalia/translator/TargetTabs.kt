package dev.zallalia.translator

/**
 * The target languages shown as tabs, with the active one between those before and after it.
 */
data class TargetTabs(
  val before: List<Language>,
  val active: Language,
  val after: List<Language>,
) {
  val tabs: List<Language>
    get() = before + active + after

  /**
   * Removing the active tab activates the next one, else the previous one. The last tab stays.
   */
  fun remove(language: Language): TargetTabs =
    when {
      // A language that is not active is dropped wherever it sits; a language not among the tabs
      // leaves them unchanged.
      language != active -> copy(before = before - language, after = after - language)
      after.isNotEmpty() -> TargetTabs(before, after.first(), after.drop(1))
      // With no tab after it, the tab just before becomes active.
      before.isNotEmpty() -> TargetTabs(before.dropLast(1), before.last(), after)
      else -> this
    }

  /** Makes the language the active tab, adding it after the current one when it is new. */
  fun activate(language: Language): TargetTabs {
    val all = tabs
    val index = all.indexOf(language)
    // An existing tab keeps its place. For example, activating C in [A, B, C, D] gives before [A,
    // B] and after [D].
    if (index >= 0) return TargetTabs(all.take(index), language, all.drop(index + 1))
    return TargetTabs(before + active, language, after)
  }
}
