package dev.zallalia.translator.adblock

import dev.zallalia.translator.CatalogRepository
import dev.zallalia.translator.SupportKind
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uniffi.bindings.AdblockEngine
import uniffi.bindings.AdblockRequestType

/**
 * The ad blocking list, the catalog's adblock support pack. reload() reads again whether the pack
 * is installed; the download engine calls it when the pack is downloaded, and deleting it too.
 */
class AdblockManager(
  private val catalogRepository: CatalogRepository,
) {
  private val _isReady = MutableStateFlow(false)
  val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

  // The engine over the installed list, null while none is installed. reload() replaces it whole,
  // so the WebView's request threads always read one engine.
  @Volatile private var engine: AdblockEngine? = null

  init {
    // Reads the pack as it is built, so the first check already sees an installed list.
    reload()
  }

  // Builds the engine anew over the installed pack's files (their lines as one list).
  fun reload() {
    val files = catalogRepository.catalog.value.handle.supportFilesByKind(SupportKind.ADBLOCK.serialized)
    val baseDir = catalogRepository.filePathManager.baseDir
    // Each file's text is joined with a newline, so the last rule of one file does not run into
    // the first rule of the next.
    engine = if (files.isEmpty()) null else AdblockEngine.fromRules(files.joinToString("\n") { File(baseDir, it.installPath).readText() })
    // isReady is set after the new engine, so a reader that sees the new value also finds the new
    // engine.
    _isReady.value = files.isNotEmpty()
  }

  /** Whether a page's request is blocked; with no list installed nothing is. */
  fun shouldBlock(url: String, sourceUrl: String, type: AdblockRequestType): Boolean =
    engine?.checkRequest(url, sourceUrl, type)?.matched == true

  /** The page's element-hiding CSS rules (`selector { display: none !important; }`). */
  fun styleRules(url: String): List<String> = engine?.cosmeticResources(url)?.styleRules.orEmpty()

  /** The generic selectors that hide elements with these classes and ids. */
  fun hiddenClassIdSelectors(classes: List<String>, ids: List<String>): List<String> =
    engine?.hiddenClassIdSelectors(classes, ids, emptyList()).orEmpty()
}
