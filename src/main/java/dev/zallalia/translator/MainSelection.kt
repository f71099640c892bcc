/*
 * Either no languages are available, or a source language with its target tabs is ready.
 */
package dev.zallalia.translator

sealed interface MainSelection {
  data object NoLanguages : MainSelection

  data class Ready(
    val source: Language,
    val targets: TargetTabs,
  ) : MainSelection
}
