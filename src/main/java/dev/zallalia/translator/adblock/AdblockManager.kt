package dev.zallalia.translator.adblock

import dev.zallalia.translator.CatalogRepository
import dev.zallalia.translator.SupportKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The ad blocking list, the catalog's adblock support pack. reload() reads again whether the pack
 * is installed; the download engine calls it when the pack is downloaded, and deleting it too.
 */
class AdblockManager(
  private val catalogRepository: CatalogRepository,
) {
  private val _isReady = MutableStateFlow(false)
  val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

  init {
    reload()
  }

  // TODO(browser job): build the adblock engine over these files for the in-app browser.
  fun reload() {
    _isReady.value = catalogRepository.catalog.value.handle.supportFilesByKind(SupportKind.ADBLOCK.serialized).isNotEmpty()
  }
}
