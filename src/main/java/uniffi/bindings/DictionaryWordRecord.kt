package uniffi.bindings

/**
 * A dictionary entry for one word, in the field order FfiConverterTypeDictionaryWordRecord reads
 * and writes.
 */
data class DictionaryWordRecord (
    var `word`: kotlin.String,
    var `tag`: kotlin.Int,
    var `entries`: List<DictionaryWordEntryRecord>,
    var `sounds`: kotlin.String?,
    var `hyphenations`: List<kotlin.String>,
    var `redirects`: List<kotlin.String>
) {
    /**
     * The properties are var, so a lifted record can be changed. Equality compares all six fields.
     */
    companion object
}

/** One etymology or part-of-speech group of a word. */
data class DictionaryWordEntryRecord (
    var `senses`: List<DictionarySenseRecord>
) {
    /**
     * The type allows an entry whose senses list is empty.
     */
    companion object
}

/** One sense: its part of speech and glosses. */
data class DictionarySenseRecord (
    var `pos`: kotlin.String,
    var `glosses`: List<DictionaryGlossRecord>
) {
    companion object
}

/** One gloss, possibly over several lines. */
data class DictionaryGlossRecord (
    var `glossLines`: List<kotlin.String>
) {
    companion object
}
