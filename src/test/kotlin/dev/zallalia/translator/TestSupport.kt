package dev.zallalia.translator

import android.content.Context
import android.os.Looper
import java.io.File
import org.robolectric.Shadows.shadowOf

/**
 * Lays the stand-in catalog's index and word lists into the app's base dir, as an install would.
 * Robolectric keeps the app's files between tests, so a test's first call starts from an empty dir.
 */
fun installWordLists(context: Context, vararg pairs: String, fresh: Boolean = true) {
  val base = File(context.filesDir, "catalog")
  if (fresh) base.deleteRecursively()
  File("stubs/catalog/index_v7.json").copyTo(File(base, CatalogRepository.INDEX_FILE), overwrite = true)
  for (pair in pairs) File("stubs/catalog/$pair.tsv").copyTo(File(base, "translation/$pair.tsv"), overwrite = true)
}

/** Runs the main looper until the condition holds; work on other threads gets up to ten seconds. */
fun waitFor(condition: () -> Boolean) {
  val end = System.currentTimeMillis() + 10_000
  while (true) {
    shadowOf(Looper.getMainLooper()).idle()
    if (condition()) return
    check(System.currentTimeMillis() < end) { "condition not met in time" }
    Thread.sleep(10)
  }
}

/** Lays English's OCR pack (Debian's tesseract data) into the base dir, as an install would. */
fun installEnglishOcr(context: Context) {
  val data = File("/usr/share/tesseract-ocr").walk().first { it.name == "eng.traineddata" }
  data.copyTo(File(context.filesDir, "catalog/ocr/tesseract/eng.traineddata"), overwrite = true)
}
