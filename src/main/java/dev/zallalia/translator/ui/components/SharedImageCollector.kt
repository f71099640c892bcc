/*
 * Starts a crop for each image URI shared into the app, with the same setup as the pickers: a
 * fresh temporary output URI, stored as the pending import, then launchCrop.
 */
package dev.zallalia.translator.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.SharedFlow

suspend fun collectSharedImages(
    pendingSharedImage: SharedFlow<Uri>,
    context: Context,
    pendingImport: MutableState<PendingImageImport?>,
    activeSourceUri: MutableState<Uri?>,
    cropImage: ManagedActivityResultLauncher<Intent, ActivityResult>,
    toolbarColor: Int,
    toolbarWidgetColor: Int,
    activeWidgetColor: Int,
    rootBackgroundColor: Int,
) {
    // Collecting a SharedFlow never completes normally, so this call suspends until the caller's
    // coroutine is cancelled.
    pendingSharedImage.collect { uri ->
        val cropOutputUri = createTemporaryImageUri(context)
        // Each emission replaces pendingImport, so the crop result handler acts on the output URI
        // of the most recent shared image.
        pendingImport.value = PendingImageImport(cropOutputUri)
        Log.d("SharedImage", "Launching crop for shared URI: $uri")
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
    }
}
