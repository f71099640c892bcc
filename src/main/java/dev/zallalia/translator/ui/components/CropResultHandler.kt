/*
 * Turns the result of a crop screen into app state. A successful result is read from either the
 * crop library's output URI or the plain data URI of the returned intent; either way it clears the
 * shared import state and sends SetImageUri. Result codes 3 and 2 keep that state and relaunch,
 * through the stored launcher, into the other crop mode with the same source and output URIs. Any
 * other outcome clears the state and deletes the temporary output file. The pick handlers fill
 * pendingImport and activeSourceUri before a crop starts, and this handler empties them.
 */
package dev.zallalia.translator.ui.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.yalantis.ucrop.UCrop
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.TranslatorMessage.SetImageUri

class CropResultHandler(
    private val pendingImport: MutableState<PendingImageImport?>,
    private val activeSourceUri: MutableState<Uri?>,
    private val cropLauncherState: State<((Intent) -> Unit)?>,
    private val onMessage: (TranslatorMessage) -> Unit,
    private val context: Context,
    private val toolbarColor: Int,
    private val toolbarWidgetColor: Int,
    private val activeWidgetColor: Int,
    private val rootBackgroundColor: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val importToHandle = pendingImport.value
        val sourceUri = activeSourceUri.value
        val uri = result.data?.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        // The cast yields null when no error extra is present, and the error is only used for the
        // log message.
        val cropError = result.data?.getSerializableExtra(UCrop.EXTRA_ERROR) as Throwable?
        val alignedUri = result.data?.data
        // The launcher is read from State when the result arrives; if it is null, a mode-switch
        // code falls through to the cleanup branch instead of relaunching.
        val relaunch = cropLauncherState.value
        when {
            // The branches are checked in order, so a RESULT_OK that carries the crop library's
            // output extra wins over the intent's data URI.
            result.resultCode == Activity.RESULT_OK && uri != null -> {
                // Clearing both states means a later stray code 3 or 2 fails the non-null checks
                // and lands in cleanup.
                activeSourceUri.value = null
                pendingImport.value = null
                Log.d("ImageCrop", "Image cropped (rect): $uri")
                onMessage(SetImageUri(uri))
            }

            result.resultCode == Activity.RESULT_OK && alignedUri != null -> {
                activeSourceUri.value = null
                pendingImport.value = null
                Log.d("ImageCrop", "Image cropped (doc-align): $alignedUri")
                onMessage(SetImageUri(alignedUri))
            }

            // Result code 3 switches to document alignment, 2 back to the rectangular crop
            result.resultCode == 3 && importToHandle != null && sourceUri != null && relaunch != null -> {
                Log.d("ImageCrop", "Switching to doc-align mode")
                val intent = Intent(context, DocAlignActivity::class.java)
                intent.putExtra(DocAlignActivity.EXTRA_INPUT_URI, sourceUri)
                // The output URI is reused, so whichever mode finishes writes into the temporary
                // file created when the image was picked.
                intent.putExtra(DocAlignActivity.EXTRA_OUTPUT_URI, importToHandle.cropOutputUri)
                relaunch.invoke(intent)
            }

            result.resultCode == 2 && importToHandle != null && sourceUri != null && relaunch != null -> {
                Log.d("ImageCrop", "Switching to rectangular crop")
                // Both mode switches pass the same source and output, so switching back and forth
                // never creates new temporary files.
                relaunch.invoke(
                    buildRectIntent(
                        context,
                        toolbarColor,
                        toolbarWidgetColor,
                        activeWidgetColor,
                        rootBackgroundColor,
                        sourceUri,
                        importToHandle.cropOutputUri,
                    ),
                )
            }

            else -> {
                // Example: code 3 arriving while sourceUri is null skips the switch branch and
                // ends here, deleting the pending output file.
                activeSourceUri.value = null
                // The success branches leave the temporary file in place because it now holds the
                // image; it is deleted only here.
                importToHandle?.let { deleteTemporaryImageUri(context, it.cropOutputUri) }
                pendingImport.value = null
                Log.d("ImageCrop", "Crop cancelled or failed: ${cropError?.message}")
            }
        }
    }
}
