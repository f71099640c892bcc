package dev.zallalia.translator.ui

import dev.zallalia.translator.DictionaryIndex
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageCatalog
import uniffi.bindings.CatalogHandle
import uniffi.bindings.DictionaryWordRecord
import uniffi.translator.DictionaryInfo

/**
 * The opened catalog as the dictionary panel sees it: the installed dictionaries by dictionary
 * code (newest date and the dictionary version in the index), and the handle that looks words up.
 */
class DictionaryCatalogState(
  private val handle: CatalogHandle?,
  val index: DictionaryIndex,
) {
  /** The word's entry in the language's dictionary; null when none is installed or it lacks the word. */
  fun lookup(language: Language, word: String): DictionaryWordRecord? =
    if (index.dictionaries.containsKey(language.dictionaryCode)) handle?.lookupDictionary(language.dictionaryCode, word) else null

  /**
   * An empty state results when there is no catalog or no dictionary is installed. Its lookup then
   * always gives null, because either the handle is null or the index is empty.
   */
  companion object {
    /** Reads which of the catalog's dictionaries are installed. */
    fun of(catalog: LanguageCatalog?): DictionaryCatalogState {
      // A LinkedHashMap keeps the dictionaries in the catalog's language order. A language whose
      // dictionaryInfo is null is left out, and a code listed twice keeps its last info.
      val installed = LinkedHashMap<String, DictionaryInfo>()
      catalog?.languageList?.forEach { language ->
        catalog.handle.dictionaryInfo(language.dictionaryCode)?.let { installed[language.dictionaryCode] = it }
      }
      // With no catalog the version is 0, and so is the newest date when nothing is installed.
      val version = catalog?.handle?.dictionaryVersion() ?: 0
      return DictionaryCatalogState(catalog?.handle, DictionaryIndex(installed, installed.values.maxOfOrNull { it.date } ?: 0L, version))
    }
  }
}
