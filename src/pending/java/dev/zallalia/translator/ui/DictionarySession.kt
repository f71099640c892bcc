package dev.zallalia.translator.ui

import kotlin.text.MatcherMatchResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the state of the dictionary panel, starting closed. */
class DictionarySession(
  private val catalog: StateFlow<DictionaryCatalogState>,
  private val uiEvents: MatcherMatchResult?,
) {
  /**
   * Writes go through this private flow; callers only get the read-only view, so state changes
   * only from inside this session.
   */
  private val _state = MutableStateFlow<DictionaryState>(DictionaryState.Closed)
  val state: StateFlow<DictionaryState> = _state.asStateFlow()
}
