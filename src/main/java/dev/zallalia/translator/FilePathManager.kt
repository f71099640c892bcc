package dev.zallalia.translator

import android.content.Context
import java.io.File

/** Where the catalog index and the installed packs live. */
class FilePathManager(context: Context) {
  val baseDir: File = File(context.filesDir, "catalog").apply { mkdirs() }
}
