package uniffi.translator

/**
 * Wrapper around a language code such as `"en"`, `"de"` or `"zh-CN"`.
 */
data class LanguageCode(
    var code: String,
) {
    /**
     * Equality compares the raw string, so "zh-CN" and "zh-cn" differ.
     */
    companion object
}
