package uniffi.translator_core

/**
 * How a downloaded file is installed.
 */
sealed class TaskInstall {
    
    /**
     * Installed as downloaded.
     */
    object Raw : TaskInstall()
    
    /**
     * Zip archive extracted into a directory.
     *
     * * @param extractTo Destination directory.
     * * @param deleteAfterExtract Delete the archive after extraction.
     * * @param marker Optional install marker.
     */
    data class Zip(
        val `extractTo`: String, 
        val `deleteAfterExtract`: Boolean, 
        val `marker`: InstallMarker?
    ) : TaskInstall()
    
    /**
     * Gzip-compressed file that is decompressed.
     */
    object Gunzip : TaskInstall()
    
}
