package uniffi.bindings

/**
 * One file of the catalog, in the field order FfiConverterTypeCatalogFileRecord reads and writes.
 */
data class CatalogFileRecord (
    var `name`: kotlin.String,
    var `sizeBytes`: kotlin.ULong,
    var `installPath`: kotlin.String,
    var `url`: kotlin.String
) {
    /**
     * Empty; it lets extension functions attach to the type's companion.
     */
    companion object
}
