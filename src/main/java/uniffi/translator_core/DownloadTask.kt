package uniffi.translator_core

/**
 * One file of a download plan, in the field order FfiConverterTypeDownloadTask reads and writes.
 */
data class DownloadTask (
    var `packId`: kotlin.String,
    var `installPath`: kotlin.String,
    var `url`: kotlin.String,
    var `sizeBytes`: kotlin.Long,
    var `decompress`: kotlin.Boolean,
    var `archiveFormat`: kotlin.String?,
    var `extractTo`: kotlin.String?,
    var `deleteAfterExtract`: kotlin.Boolean,
    var `installMarkerPath`: kotlin.String?,
    var `installMarkerVersion`: kotlin.Int?
) {
    /** How the file is installed, read from the flat fields above: a zip, a gzip file, or as is. */
    val install: TaskInstall
        get() = when {
            // zip is checked first, so decompress is ignored for zip tasks. A marker without a
            // version gets 1, and -1 would wrap to 4294967295.
            archiveFormat == "zip" ->
                TaskInstall.Zip(extractTo ?: "", deleteAfterExtract, installMarkerPath?.let { InstallMarker(it, (installMarkerVersion ?: 1).toUInt()) })
            // Any archiveFormat other than zip falls through to decompress, then to Raw.
            decompress -> TaskInstall.Gunzip
            else -> TaskInstall.Raw
        }
}
