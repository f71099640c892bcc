/*
 * Sends images picked from the photo picker or a gallery activity into the crop flow. Both
 * handlers do the same thing with a non-null URI: they create a temporary output URI, store it as
 * the pending import and call launchCrop with the shared state, launcher and colours.
 * PickerResultHandler gets the URI directly and logs a null one. GalleryResultHandler takes it
 * from the returned intent only when the result is RESULT_OK.
 */
package dev.zallalia.translator.ui.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

class PickerResultHandler(
    private val context: Context,
    private val pendingImport: MutableState<PendingImageImport?>,
    private val activeSourceUri: MutableState<Uri?>,
    private val cropImage: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val toolbarColor: Int,
    private val toolbarWidgetColor: Int,
    private val activeWidgetColor: Int,
    private val rootBackgroundColor: Int,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            // The output URI is created and stored before launching, so the crop result handler
            // can later hand the image over or delete the file.
            val cropOutputUri = createTemporaryImageUri(context)
            pendingImport.value = PendingImageImport(cropOutputUri)
            Log.d("PhotoPicker", "Selected URI: $uri")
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
            Log.d("PhotoPicker", "No media selected")
        }
    }
}

/**
 * Unlike the photo picker handler, this one receives a full activity result and must unpack the
 * URI itself.
 */
class GalleryResultHandler(
    private val context: Context,
    private val pendingImport: MutableState<PendingImageImport?>,
    private val activeSourceUri: MutableState<Uri?>,
    private val cropImage: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val toolbarColor: Int,
    private val toolbarWidgetColor: Int,
    private val activeWidgetColor: Int,
    private val rootBackgroundColor: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Non-OK results return without logging; no temporary URI has been created yet, so nothing
        // needs cleaning up.
        if (result.resultCode == Activity.RESULT_OK) {
            // The picked image is the data URI of the returned intent.
            val uri = result.data?.data
            if (uri != null) {
                val cropOutputUri = createTemporaryImageUri(context)
                pendingImport.value = PendingImageImport(cropOutputUri)
                Log.d("Gallery", "Selected URI: $uri")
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
                Log.d("Gallery", "No image selected")
            }
        }
    }
}
