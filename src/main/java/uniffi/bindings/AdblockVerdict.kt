/*
 * The result of AdblockEngine.checkRequest: matched, exception and important flags plus an
 * optional redirect.
 */
package uniffi.bindings

data class AdblockVerdict (
    var `matched`: kotlin.Boolean, 
    var `exception`: kotlin.Boolean, 
    var `important`: kotlin.Boolean, 
    var `redirect`: kotlin.String?, 
) 

  {
    companion object
}
