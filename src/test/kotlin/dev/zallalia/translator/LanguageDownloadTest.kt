/*
 * Covers downloading, updating, repairing, cancelling and deleting language packs against
 * CatalogServer, a stub that serves the catalog and records the request paths. Each test clears
 * the catalog folder under filesDir and points the catalog index URL setting at the stub, so
 * nothing from an earlier test is installed. Most tests go through DownloadService's static entry
 * points or the language state manager. They then poll app state or files with waitFor, since
 * downloads finish in the background. The rest drive the language manager screen.
 */
package dev.zallalia.translator

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.stub.CatalogServer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.translator.Feature

@RunWith(RobolectricTestRunner::class)
class LanguageDownloadTest {
  @get:Rule val compose = createEmptyComposeRule()
  private val app: TranslatorApplication = ApplicationProvider.getApplicationContext()
  /**
   * A fresh stub is made for each test; its delayMillis slows responses and its requests list
   * records the paths fetched.
   */
  private val server = CatalogServer()
  private var scenario: ActivityScenario<MainActivity>? = null
  /**
   * Every installed file lives under this folder; start() deletes it so each test begins with
   * nothing installed.
   */
  private val base get() = File(app.filesDir, "catalog")
  private val german get() = app.languageCatalog.value.languageByCode("de")!!
  private val statuses get() = app.downloadManager.state.value

  @Before fun start() {
    base.deleteRecursively()
    setIndexUrl(server.indexUrl)
  }

  @After fun stop() {
    scenario?.close()
    server.close()
  }

  private fun setIndexUrl(url: String) = app.settingsManager.updateSettings(app.settingsManager.settings.value.copy(catalogIndexUrl = url))

  private fun fetchCatalog() {
    // The catalog is fetched in the background; it is ready once German resolves.
    DownloadService.refreshCatalog(app)
    waitFor { app.languageCatalog.value.languageByCode("de") != null }
  }

  private fun waitForText(text: String) =
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }

  @Test fun languageManagerDownloadsALanguageThatThenTranslates() {
    // Nothing installed: the app opens on the language manager, which fetches the catalog index.
    scenario = ActivityScenario.launch(MainActivity::class.java)
    waitForText("German")
    compose.onAllNodesWithText("Download")[0].performClick()
    // A Delete button shows once the pack is installed.
    waitForText("Delete")
    compose.onNodeWithText("Back").performClick()
    compose.onNodeWithText("Text to translate").performTextInput("hello world")
    waitForText("hallo Welt")
  }

  @Test fun gzipAndZipTasksUnpack() {
    fetchCatalog()
    DownloadService.startDictionaryDownload(app, german)
    DownloadService.startTtsDownload(app, german)
    // The two downloads run at the same time; both kinds of files must be reported before the
    // checks.
    waitFor { app.languageStateManager.languageState.value.availabilityFor(german)!!.let { it.dictionaryFiles && it.ttsFiles } }
    assertTrue(File(base, "dictionary/de.dict").readText().contains("=Haus"))
    assertEquals("de\n", File(base, "tts/de-espeak/voice.txt").readText())
    assertEquals("1", File(base, "tts/de-espeak/installed").readText())
    // The voice pack is unzipped into de-espeak and marked installed with 1, and its archive is
    // removed.
    assertFalse(File(base, "tts/de-espeak.zip").exists())
  }

  @Test fun cancelLeavesNoStatusAndNoStagedFiles() {
    fetchCatalog()
    // Slows each response so the cancel lands while the word list is still downloading.
    server.delayMillis = 500
    DownloadService.startDownload(app, german)
    waitFor { server.requests.any { it.endsWith(".tsv") } }
    DownloadService.cancelDownload(app, german)
    // The status is gone at once, before the delayed response has arrived.
    assertTrue(statuses.isEmpty())
    // This is longer than the 500 ms delay, so a late write from the cancelled download would show
    // in the checks below.
    Thread.sleep(800)
    waitFor { File(base, ".staging").list().isNullOrEmpty() }
    assertTrue(statuses.isEmpty())
    assertFalse(app.languageStateManager.canTranslate(app.languageCatalog.value.languageByCode("en")!!, german))
  }

  @Test fun failingUrlPublishesFailedAndEmitsItsMessage() {
    fetchCatalog()
    val errors = mutableListOf<String>()
    // Errors are gathered as they are emitted; the collector is cancelled at the end of the test.
    val collector = app.appScope.launch { app.downloadManager.errors.collect { errors += it } }
    // The index's relative URLs now point where the server has nothing.
    setIndexUrl(server.baseUrl + "missing/index_v7.json")
    DownloadService.startDownload(app, german)
    waitFor { errors.isNotEmpty() }
    assertEquals(listOf("Couldn't download German"), errors)
    // The same message is emitted once and also kept as the Failed status of the core download.
    assertEquals(DownloadStatus.Failed("Couldn't download German"), statuses[DownloadId.Core(german)])
    collector.cancel()
  }

  @Test fun deleteRemovesTheFilesAndTheLanguageIsNoLongerReady() {
    installWordLists(app, "en-de", "de-en")
    val english = app.languageCatalog.value.languageByCode("en")!!
    assertTrue(app.languageStateManager.canTranslate(english, german))
    app.languageStateManager.deleteAssets(LanguageStateManager.AssetKind.BUNDLE, german.downloadedBundles().first())
    // Deletion finishes in the background; German stops being a source once it has.
    waitFor { !app.languageStateManager.languageState.value.canBeSource(german) }
    assertFalse(File(base, "translation/en-de.tsv").exists() || File(base, "translation/de-en.tsv").exists())
    assertFalse(app.languageStateManager.canTranslate(english, german))
  }

  @Test fun deletingALanguageWithAVoiceLeavesItsCardWithoutUpdate() {
    installWordLists(app, "en-de", "de-en")
    installVoicePacks(app, "de-espeak")
    scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.onNodeWithText("Languages").performClick()
    compose.onNodeWithText("Delete").performClick()
    // Waits for the translator and voice files to be gone, so the card has settled before it is
    // checked.
    waitFor { app.languageStateManager.languageState.value.availabilityFor(german)!!.let { !it.translatorFiles && !it.ttsFiles } }
    compose.onNodeWithText("Update").assertDoesNotExist()
  }

  @Test fun repairDownloadsTheMissingListOfAPartlyInstalledLanguage() {
    installWordLists(app, "en-de")
    val english = app.languageCatalog.value.languageByCode("en")!!
    // Only en-de is installed, so German to English fails until the repair downloads the other
    // list.
    assertFalse(app.languageStateManager.canTranslate(german, english))
    DownloadService.startRepair(app)
    waitFor { app.languageStateManager.canTranslate(german, english) }
  }

  @Test fun updateReplacesAnOutdatedListAndVoicePack() {
    // A list of another size and a voice pack marked with an older version are outdated.
    installWordLists(app, "en-de", "de-en")
    File(base, "translation/en-de.tsv").appendText("old\talt\n")
    File(base, "tts/de-espeak/installed").apply { parentFile!!.mkdirs() }.writeText("0")
    installWordLists(app, fresh = false)
    DownloadService.startUpdate(app, german)
    val list = File("stubs/catalog/en-de.tsv").readText()
    // The pack's folder is replaced while it installs, so a read may find no marker for a moment.
    waitFor { runCatching { File(base, "tts/de-espeak/installed").readText() == "1" && File(base, "translation/en-de.tsv").readText() == list }.getOrDefault(false) }
  }

  @Test fun aStarredLanguageIsStoredAsAFavorite() {
    installWordLists(app, "en-de")
    scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.onNodeWithText("Languages").performClick()
    // The toggle is matched by its German sibling, so the one on German's card is clicked.
    compose.onNode(hasText("☆ Favorite") and hasAnySibling(hasText("German"))).performClick()
    compose.onNode(hasText("★ Favorite") and hasAnySibling(hasText("German"))).assertExists()
    waitFor { app.languageMetadataManager.metadata.value[german]?.favorite == true }
  }

  @Test fun twoPlansForOneInstallPathNeverRunTogether() {
    fetchCatalog()
    server.delayMillis = 300
    // A separate installer on the app's path manager and repository, run directly without
    // DownloadService.
    val installer = PackInstaller(app.filePathManager, app.catalogRepository)
    val plans = List(2) { app.languageCatalog.value.handle.planDownload("de", Feature.CORE, null)!! }
    // Task URLs are relative; the stub's base URL is prefixed so both plans fetch from it.
    plans.forEach { plan -> plan.tasks.forEach { it.url = server.baseUrl + it.url } }
    // Both plans start together on IO threads; the delay widens the window in which their runs
    // could overlap.
    runBlocking { plans.map { async(Dispatchers.IO) { installer.installPlan(it) {} } }.awaitAll() }
    // A single request in all shows the second plan did not fetch the list again, and the file is
    // still in place.
    assertEquals(1, server.requests.count { it == "/en-de.tsv" })
    assertTrue(File(base, "translation/en-de.tsv").isFile)
  }
}
