package uniffi.translator_core

/** Writing script of a language; sent as its 1-based position in this list. */
enum class Script {
    /**
     * New entries must go last; LATIN is 1 and HANGUL is 10.
     */
    LATIN,
    CYRILLIC,
    GREEK,
    ARABIC,
    HEBREW,
    DEVANAGARI,
    THAI,
    HAN,
    KANA,
    HANGUL,
}
