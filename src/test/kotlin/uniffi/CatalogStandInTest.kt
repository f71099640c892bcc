/*
 * Opens the catalog in stubs/catalog through CatalogHandle and checks what the bindings report for
 * it: language rows, word-by-word translation with a pivot through English, detection and
 * transliteration. The word lists are copied into a temporary directory once for the class. The
 * shared handle is opened there, then closed and the directory deleted after the last test.
 * Top-level detection reads whichever catalog was opened last, so its test opens a fresh handle
 * around the call.
 */
package uniffi

import java.io.File
import java.nio.file.Files
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import uniffi.bindings.AvailableLanguage
import uniffi.bindings.CatalogException
import uniffi.bindings.CatalogHandle
import uniffi.bindings.CatalogOpenException
import uniffi.bindings.detectLanguageRobustCodeRecord
import uniffi.bindings.transliterateWithPolicyRecord
import uniffi.translator_core.Script
import uniffi.translator_core.WritingSystem

// The native stand-in's catalog (stubs/catalog, described in its FORMAT.md) through the bindings.
class CatalogStandInTest {
  companion object {
    /**
     * Set once in install and shared by every test.
     */
    private lateinit var dataDir: File
    private lateinit var catalog: CatalogHandle

    // Installs the stand-in catalog's word lists as a download would (each at the index's install
    // path), all but en-ru, so Russian translates only to English.
    @BeforeClass @JvmStatic fun install() {
      val source = File("stubs/catalog")
      dataDir = Files.createTempDirectory("catalog").toFile()
      val index = File(source, "index_v7.json").copyTo(File(dataDir, "index_v7.json"))
      // Walks each language's core entries, each giving a name, a url inside stubs/catalog, a size
      // and an install path.
      Json.parseToJsonElement(index.readText()).jsonObject.getValue("languages").jsonArray
        .flatMap { it.jsonObject["core"]?.jsonArray.orEmpty() }.map { it.jsonObject }
        .filter { it.getValue("name").jsonPrimitive.content != "en-ru" }
        .forEach { file ->
          val list = File(source, file.getValue("url").jsonPrimitive.content)
          // The file's length must equal the size the index gives for it.
          assertEquals(file.getValue("size").jsonPrimitive.long, list.length())
          list.copyTo(File(dataDir, file.getValue("path").jsonPrimitive.content))
        }
      // Opened only after all lists are copied, so it sees them.
      catalog = CatalogHandle.open(dataDir.path, emptyList(), null)
    }

    @AfterClass @JvmStatic fun remove() {
      // Closed before the directory is removed.
      catalog.close()
      dataDir.deleteRecursively()
    }
  }

  @Test fun openingWithoutAnIndexGivesAnEmptyCatalogAndABrokenIndexFails() {
    val dir = Files.createTempDirectory("empty").toFile()
    // use closes the handle; with no index file the rows are empty rather than an error.
    CatalogHandle.open(dir.path, emptyList(), null).use { assertEquals(emptyList<Any>(), it.languageRows()) }
    // A language whose code is a number makes opening fail with ParseFailed.
    File(dir, "index_v7.json").writeText("{\"formatVersion\": 7, \"languages\": [{\"code\": 1}]}")
    val e = runCatching { CatalogHandle.open(dir.path, emptyList(), null) }.exceptionOrNull()
    assertTrue("$e", e is CatalogOpenException.ParseFailed)
    dir.deleteRecursively()
  }

  @Test fun languageRowsReflectWhatIsInstalled() {
    val rows = catalog.languageRows()
    // Russian has a list to English but none from it, since en-ru was skipped; Greek has neither.
    assertEquals(
      listOf("en true true", "de true true", "es true true", "ru false true", "el false false"),
      rows.map { "${it.language.code} ${it.availability.hasFromEnglish} ${it.availability.hasToEnglish}" },
    )
    val russian = rows[3].language
    assertEquals(Script.CYRILLIC to WritingSystem.Single(Script.CYRILLIC), russian.script to russian.writingSystem)
  }

  @Test fun translatesWordByWordThroughTheInstalledLists() {
    assertTrue(catalog.canTranslate("en", "de") && catalog.canSwapLanguages("en", "de"))
    // Both en to ru and the swap from ru to en are refused, since either needs en-ru.
    assertEquals(false to false, catalog.canTranslate("en", "ru") to catalog.canSwapLanguages("ru", "en"))
    assertTrue(catalog.warmTranslationModels("de", "es"))
    // Case and punctuation are kept: WORLD becomes WELT, and the comma and exclamation mark stay.
    assertEquals("Hallo WELT, gut Katze!", catalog.translateText("en", "de", "Hello WORLD, good cat!"))
    // de -> es pivots through English: "The cat is on the table", then word by word into Spanish.
    assertEquals("El gato es en el mesa", catalog.translateText("de", "es", "Die Katze ist auf dem Tisch"))
    // Whitespace-only input gives null.
    assertNull(catalog.translateText("en", "de", " \n"))
    val e = runCatching { catalog.translateText("en", "ru", "hello") }.exceptionOrNull()
    // The reason names the missing list.
    assertTrue("$e", e is CatalogException.MissingAsset && e.reason.contains("en-ru"))
  }

  @Test fun detectionPicksTheLanguageWhoseListsKnowMostWords() {
    val available = listOf("en", "de", "es", "ru").map { AvailableLanguage(it, Script.LATIN) }
    // Top-level functions read the catalog opened last.
    CatalogHandle.open(dataDir.path, emptyList(), null).use {
      assertEquals("de", detectLanguageRobustCodeRecord("Guten Morgen, wie geht es dir?", null, available))
      // With es passed as the second argument, the short word no resolves to es.
      assertEquals("es", detectLanguageRobustCodeRecord("no", "es", available))
      // Words that no list knows give null even with de passed.
      assertNull(detectLanguageRobustCodeRecord("xyzzy plugh", "de", available))
    }
  }

  @Test fun transliterationRomanisesCyrillicAndGreekOnly() {
    val cyrillic = WritingSystem.Single(Script.CYRILLIC)
    assertEquals("Privet, mir", transliterateWithPolicyRecord("Привет, мир", "ru", cyrillic, null, false))
    assertEquals("Kalimera", transliterateWithPolicyRecord("Καλημέρα", "el", WritingSystem.Single(Script.GREEK), null, false))
    // Latin text gives null: there is nothing to romanise.
    assertNull(transliterateWithPolicyRecord("Hello", "en", WritingSystem.Single(Script.LATIN), null, false))
  }
}
