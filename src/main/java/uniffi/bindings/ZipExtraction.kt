package uniffi.bindings

import uniffi.translator_core.InstallMarker
import uniffi.translator_core.ZipEntryTarget
import uniffi.translator_core.ZipExtractionPlan

/**
 * Where a zip archive's entries are installed: each entry under extractTo (folder entries end in
 * "/"). Entries whose names would leave extractTo (absolute, a ".." part, a backslash) and an
 * entry at the install marker's path are left out; extractTo itself is replaced whole when the
 * install is committed, so no file of an older version stays.
 *
 * No native symbol serves this in the bindings; it is written here from what PackInstaller needs.
 */
fun planZipExtraction(extractTo: String, marker: InstallMarker?, entryNames: List<String>): ZipExtractionPlan {
    // Trailing slashes are dropped so joins use one slash. For example, "out/" and "a.txt" give
    // "out/a.txt". An extractTo of "/" becomes "", so paths start with "/".
    val root = extractTo.trimEnd('/')
    // Unsafe names are filtered out before any path is built. A folder entry "d/" maps to root +
    // "/d" with its flag set.
    val entries =
        entryNames
            .filter { name -> name.isNotEmpty() && !name.startsWith("/") && '\\' !in name && name.split('/').none { it == ".." } }
            .map { name -> ZipEntryTarget(name, "$root/${name.trimEnd('/')}", name.endsWith("/")) }
            .filter { it.installPath != marker?.path }
    // The root, without a trailing slash, is the single path listed in the plan's second field.
    return ZipExtractionPlan(entries, listOf(root))
}
