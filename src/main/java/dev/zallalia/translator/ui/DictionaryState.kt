package dev.zallalia.translator.ui

import dev.zallalia.translator.Language

import uniffi.bindings.DictionaryWordRecord

sealed interface DictionaryState {
  data object Closed : DictionaryState

  /**
   * Previous holds earlier entries oldest first; each stored entry has an empty history of its
   * own.
   */
  data class Open(
    val language: Language,
    val word: DictionaryWordRecord,
    val previous: List<Open> = emptyList(),
  ) : DictionaryState

  /** Returns to the previously shown entry, or closes when there is none. */
  fun popped(): DictionaryState =
    when (this) {
      // Popping when closed is a no-op, so repeated back presses are harmless.
      Closed -> Closed
      is Open -> previous.lastOrNull()?.copy(previous = previous.dropLast(1)) ?: Closed
    }

  /** Shows the given entry, keeping the current one in the history. */
  fun pushed(
    language: Language,
    record: DictionaryWordRecord,
  ): Open =
    when (this) {
      // The first entry opens with an empty history.
      Closed -> Open(language, record)
      is Open ->
        copy(
          language = language,
          word = record,
          previous = previous + Open(this.language, word),
        )
    }
}
