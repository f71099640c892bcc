/*
 * Mutable record pairing a list of file paths with a list of directory paths.
 */
package uniffi.translator

data class DeletePlan (
    var `filePaths`: List<String>, 
    var `directoryPaths`: List<String>
) {
    companion object
}
