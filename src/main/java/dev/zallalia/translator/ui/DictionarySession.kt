package dev.zallalia.translator.ui

import android.content.Context
import dev.zallalia.translator.Language
import dev.zallalia.translator.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the state of the dictionary panel, starting closed. */
class DictionarySession(
  private val appContext: Context,
  private val catalog: StateFlow<DictionaryCatalogState>,
  private val uiEvents: UiEventBus,
) {
  /**
   * Writes go through this private flow; callers only get the read-only view, so state changes
   * only from inside this session.
   */
  private val _state = MutableStateFlow<DictionaryState>(DictionaryState.Closed)
  val state: StateFlow<DictionaryState> = _state.asStateFlow()

  /** Opens the panel on the word's entry, with no history. */
  fun open(language: Language, word: String) = show(DictionaryState.Closed, language, word)

  /** Follows a link of the shown entry, keeping that entry to go back to. */
  fun push(word: String) {
    val open = _state.value as? DictionaryState.Open ?: return
    show(open, open.language, word)
  }

  /** Goes back to the previous entry, closing the panel after the first. */
  fun pop() {
    _state.value = _state.value.popped()
  }

  // An unknown word leaves the panel as it was and says that nothing was found.
  private fun show(from: DictionaryState, language: Language, word: String) {
    val record = catalog.value.lookup(language, word)
    if (record == null) {
      uiEvents.trySend(UiEvent.ShowToast(appContext.getString(R.string.dictionary_not_found, word)))
    } else {
      _state.value = from.pushed(language, record)
    }
  }
}
