package uniffi.bindings

// The methods of AdblockEngine; a fake can implement this instead of subclassing.
interface AdblockEngineInterface {
    fun cosmeticResources(`url`: kotlin.String): AdblockCosmetic

    fun hiddenClassIdSelectors(`classes`: List<kotlin.String>, `ids`: List<kotlin.String>, `exceptions`: List<kotlin.String>): List<kotlin.String>

    fun checkRequest(`url`: kotlin.String, `sourceUrl`: kotlin.String, `requestType`: AdblockRequestType): AdblockVerdict

    fun serialize(): kotlin.ByteArray

    /**
     * Empty, so extension functions can be declared on the interface's companion.
     */
    companion object
}
