package dev.zallalia.translator

/** What a dictionary record is: DictionaryWordRecord.tag is the position of its kind here. */
enum class WordTag {
  // A headword with senses of its own.
  WORD,

  // A form or spelling whose senses stand under the entries it redirects to.
  REDIRECT;

  /**
   * Maps a record's tag to its kind; a tag the app does not know counts as a word.
   */
  companion object {
    /**
     * Example: 1 is REDIRECT; 2 or -1 is WORD. The order of the entries is the tag's meaning, so
     * reordering them changes how records read.
     */
    fun of(tag: Int): WordTag = entries.getOrElse(tag) { WORD }
  }
}
