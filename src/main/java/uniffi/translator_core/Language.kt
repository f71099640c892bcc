/*
 * Mutable record pairing a language's codes and display names with its script and writing system.
 */
package uniffi.translator_core

data class Language (
    
    var `code`: kotlin.String, 
    var `displayName`: kotlin.String, 
    var `shortDisplayName`: kotlin.String, 
    var `script`: Script, 
    var `writingSystem`: WritingSystem, 
    var `dictionaryCode`: kotlin.String
    
)
