package dev.zallalia.translator

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.ConcurrentLinkedQueue
import uniffi.translator_core.InstallMarker

/**
 * What one plan has staged under root, its own folder below the base dir: files (paths relative
 * to the base dir), folders to create, folders replaced whole (a zip's folder) and install markers.
 * The plan's tasks fill it at the same time, so each collection is safe to add to from any thread.
 */
class StagedInstall(
  val root: File,
  private val filePathManager: FilePathManager,
) {
  val replacedPaths: MutableCollection<String> = ConcurrentLinkedQueue()
  val directories: MutableCollection<String> = ConcurrentLinkedQueue()
  val files: MutableCollection<String> = ConcurrentLinkedQueue()
  val markers: MutableCollection<InstallMarker> = ConcurrentLinkedQueue()

  /**
   * Moves the staged files into the base dir: replaced folders are removed first, so no file of
   * an older version stays beside the new ones; markers, holding their version, come last, so a
   * marker only exists once its files do.
   */
  fun commit() {
    val base = filePathManager.baseDir
    // Replaced folders are removed before anything moves in. A file inside one still gets its
    // folder again below.
    replacedPaths.forEach { File(base, it).deleteRecursively() }
    directories.forEach { ensureDirectory(File(base, it)) }
    files.forEach { path ->
      val target = File(base, path)
      // A file's folder need not be listed in directories, so it is made here.
      target.parentFile?.let(::ensureDirectory)
      // A file outside the replaced folders overwrites the installed one with the same path.
      Files.move(File(root, path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
    markers.forEach { marker ->
      File(base, marker.path).also { it.parentFile?.let(::ensureDirectory) }.writeText(marker.version.toString())
    }
  }
}

/** Makes the folder and its parents; fails when it cannot be made. */
fun ensureDirectory(dir: File) {
  // mkdirs also returns false when another thread made the folder first, hence the second
  // isDirectory check.
  if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) throw IOException("Cannot create $dir")
}
