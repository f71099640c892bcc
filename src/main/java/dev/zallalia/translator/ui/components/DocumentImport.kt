package dev.zallalia.translator.ui.components

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

// Picked documents are copied here before they are translated.
private const val DOCUMENT_DIR = "documents"

/** Whether the picked file is an image (it then goes to the crop); by the type its provider gives. */
fun isImageUri(context: Context, uri: Uri): Boolean = context.contentResolver.getType(uri)?.startsWith("image/") == true

/** Copies the picked file into the cache, under its name, and returns the copy. */
fun copyDocumentUriToCache(context: Context, uri: Uri): File {
  // Only the part after the last '/' is kept, so "a/b.pdf" is copied as "b.pdf"; with no name at
  // all the copy is called "document".
  val name = (displayNameForUri(context, uri) ?: uri.lastPathSegment ?: "document").substringAfterLast('/')
  // A file of the same name already in the directory is overwritten.
  val copy = File(File(context.cacheDir, DOCUMENT_DIR).apply { mkdirs() }, name)
  // Throws when the provider gives no stream for the uri.
  context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
  return copy
}

/** The file's size as its provider reports it; null when it reports none. */
fun sizeBytesForUri(context: Context, uri: Uri): Long? =
  queryColumn(context, uri, OpenableColumns.SIZE) { cursor, index -> cursor.getLong(index) }

/** The file's name as its provider reports it; null when it reports none. */
fun displayNameForUri(context: Context, uri: Uri): String? =
  queryColumn(context, uri, OpenableColumns.DISPLAY_NAME) { cursor, index -> cursor.getString(index) }

/**
 * Null when the query gives no cursor, no row, no such column or a null value; only the first row
 * is read.
 */
private fun <T> queryColumn(context: Context, uri: Uri, column: String, read: (android.database.Cursor, Int) -> T): T? =
  context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
    val index = cursor.getColumnIndex(column)
    if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)) read(cursor, index) else null
  }
