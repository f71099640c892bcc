/*
 * Holds a mutable path string and an unsigned version number.
 */
package uniffi.translator_core

public data class InstallMarker (
    var `path`: kotlin.String, 
    var `version`: kotlin.UInt
)
