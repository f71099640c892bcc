/*
 * Routes a file chosen in a document picker. Images go to the crop flow after a temporary output
 * URI is created and recorded as the pending import. Other files are copied into the cache on the
 * IO dispatcher inside the given scope and reported with SetDocumentPath. A failed import is
 * logged and shown as a toast, and a null URI, meaning nothing was picked, is only logged.
 */
package dev.zallalia.translator.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.TranslatorMessage.SetDocumentPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilePickHandler(
    private val context: Context,
    private val pendingImport: MutableState<PendingImageImport?>,
    private val scope: CoroutineScope,
    private val activeSourceUri: MutableState<Uri?>,
    private val cropImage: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val toolbarColor: Int,
    private val toolbarWidgetColor: Int,
    private val activeWidgetColor: Int,
    private val rootBackgroundColor: Int,
    private val onMessage: (TranslatorMessage) -> Unit,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            Log.d("FilePicker", "Selected URI: $uri")
            // Only files that isImageUri accepts go through cropping; everything else is treated
            // as a document.
            if (isImageUri(context, uri)) {
                val cropOutputUri = createTemporaryImageUri(context)
                // The pending import must be stored before the crop starts, because the crop
                // result handler reads it to deliver, reuse or delete this output URI.
                pendingImport.value = PendingImageImport(cropOutputUri)
                launchCrop(
                    context = context,
                    pendingImport = pendingImport,
                    activeSourceUri = activeSourceUri,
                    cropImage = cropImage,
                    toolbarColor = toolbarColor,
                    toolbarWidgetColor = toolbarWidgetColor,
                    activeWidgetColor = activeWidgetColor,
                    rootBackgroundColor = rootBackgroundColor,
                    sourceUri = uri,
                    cropOutputUri = cropOutputUri,
                )
            } else {
                // The copy runs in the supplied scope, so it lives only as long as that scope, and
                // the result is reported back on the scope's own dispatcher.
                scope.launch {
                    try {
                        val copiedDocument =
                            withContext(Dispatchers.IO) {
                                copyDocumentUriToCache(context, uri)
                            }
                        Log.d("FilePicker", "Copied document to: ${copiedDocument.absolutePath}")
                        // Size and name prefer what the URI reports and fall back to the copy; for
                        // example, a provider giving no size yields null, so
                        // copiedDocument.length() is used.
                        onMessage(
                            SetDocumentPath(
                                sizeBytes = sizeBytesForUri(context, uri) ?: copiedDocument.length(),
                                path = copiedDocument.absolutePath,
                                displayName = displayNameForUri(context, uri) ?: copiedDocument.name,
                            ),
                        )
                    } catch (e: Exception) {
                        Log.e("FilePicker", "Failed to import document: $uri", e)
                        Toast.makeText(context, context.getString(R.string.image_open_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Log.d("FilePicker", "No file selected")
        }
    }
}
