package uniffi.translator_core

/**
 * Maps an entry inside a zip archive to the path it is installed at.
 */
data class ZipEntryTarget (
    var `entryName`: String, 
    var `installPath`: String, 
    var `isDirectory`: kotlin.Boolean
)
