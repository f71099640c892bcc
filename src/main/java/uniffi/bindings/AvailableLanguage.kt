/*
 * Pairs a language code with its translator_core Script value.
 */
package uniffi.bindings

data class AvailableLanguage (
    var `code`: kotlin.String, 
    var `script`: uniffi.translator_core.Script, 
) 

  {

    companion object {}
    
}
