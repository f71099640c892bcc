/*
 * Keeps translated output files in a cache subdirectory and maps string keys to each file with its
 * download name and MIME type. Asking for a new output path first deletes files older than one
 * hour and drops every map entry pointing at them.
 */
package dev.zallalia.translator

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object FileTranslationStore {
  data class Entry(val file: File, val downloadName: String, val mime: String)
  val entries = ConcurrentHashMap<String, Entry>()

  fun dir(context: Context): File = File(context.cacheDir, "translate_file").apply { mkdirs() }

  fun outputFile(context: Context, name: String, extension: String): File {
    // Drop cached outputs older than one hour, along with their registrations
    val cutoff = System.currentTimeMillis() - 60 * 60 * 1000
    dir(context).listFiles()?.forEach { file ->
      if (file.lastModified() < cutoff) {
        file.delete()
        entries.entries.removeAll { it.value.file == file }
      }
    }
    // Only a path is returned and nothing is created, so a same-named file younger than an hour is
    // reused.
    return File(dir(context), "$name.$extension")
  }

  fun register(key: String, file: File, downloadName: String, mime: String) {
    entries[key] = Entry(file = file, downloadName = downloadName, mime = mime)
  }
}
