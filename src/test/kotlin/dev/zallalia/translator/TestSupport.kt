package dev.zallalia.translator

import android.content.Context
import android.os.Looper
import java.io.File
import org.robolectric.Shadows.shadowOf

/**
 * Lays the stand-in catalog's index and word lists into the app's base dir, as an install would,
 * and has the app read its catalog again (it opened it when it started).
 * Robolectric keeps the app's files between tests, so a test's first call starts from an empty dir.
 */
fun installWordLists(context: Context, vararg pairs: String, fresh: Boolean = true) {
  val base = File(context.filesDir, "catalog")
  // Deleting the base dir also removes voice packs, OCR data and dictionaries. With fresh = false,
  // pairs are added to what is already there.
  if (fresh) base.deleteRecursively()
  // The index is overwritten on every call, so index edits must come after it.
  File("stubs/catalog/index_v7.json").copyTo(File(base, CatalogRepository.INDEX_FILE), overwrite = true)
  for (pair in pairs) File("stubs/catalog/$pair.tsv").copyTo(File(base, "translation/$pair.tsv"), overwrite = true)
  reloadCatalog(context)
}

private fun reloadCatalog(context: Context) = (context.applicationContext as TranslatorApplication).catalogRepository.reload()

/** Runs the main looper until the condition holds; work on other threads gets up to ten seconds. */
fun waitFor(condition: () -> Boolean) {
  // The deadline is wall-clock time: 10,000 ms from the first check.
  val end = System.currentTimeMillis() + 10_000
  while (true) {
    // Running queued main-looper tasks first lets a condition already met by posted work pass
    // without sleeping.
    shadowOf(Looper.getMainLooper()).idle()
    if (condition()) return
    // Throws IllegalStateException when the deadline passes.
    check(System.currentTimeMillis() < end) { "condition not met in time" }
    Thread.sleep(10)
  }
}

/** Lays a dictionary file of the stand-in catalog into the base dir's dictionary folder, as an install would. */
fun installDictionary(context: Context, name: String) {
  File("stubs/catalog/$name").copyTo(File(context.filesDir, "catalog/dictionary/$name"), overwrite = true)
  reloadCatalog(context)
}

/** Lays voice packs' unpacked folders and markers into the base dir, as installing their zips would. */
fun installVoicePacks(context: Context, vararg ids: String) {
  // Only the marker file is written, containing "1".
  for (id in ids) File(context.filesDir, "catalog/tts/$id/installed").apply { parentFile!!.mkdirs() }.writeText("1")
  reloadCatalog(context)
}

/** Lays English's OCR pack into the base dir, as an install would. */
fun installEnglishOcr(context: Context) {
  File("stubs/catalog/eng.traineddata").copyTo(File(context.filesDir, "catalog/ocr/tesseract/eng.traineddata"), overwrite = true)
  reloadCatalog(context)
}
