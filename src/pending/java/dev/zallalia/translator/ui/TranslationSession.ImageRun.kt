/*
 * Holds one image run's editable regions, starting as null.
 */
package dev.zallalia.translator.ui

import kotlinx.coroutines.flow.MutableStateFlow

class ImageRun {
    val regions = MutableStateFlow<List<RegionEditorEntry>?>(null)
}
