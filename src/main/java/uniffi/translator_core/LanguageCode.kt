/*
 * Wraps a single mutable language code string as its own type.
 */
package uniffi.translator_core

data class LanguageCode (
    
    var `code`: kotlin.String
    
)
