/*
 * Mutable data record of seven properties; the data class supplies equals, hashCode, copy and
 * toString over all of them.
 */
package uniffi.bindings

data class MigrationJobRecord (
    var `onnxPath`: kotlin.String, 
    var `mnnPath`: kotlin.String, 
    var `quantBits`: kotlin.Int, 
    var `onnxBytes`: kotlin.ULong, 
    var `mnnBytes`: kotlin.ULong, 
    var `feature`: kotlin.String, 
    var `needsConvert`: kotlin.Boolean
) {
    companion object
}
