/*
 * Handles single taps on the live camera view: records the tap in view pixels and in normalized
 * 0..1 coordinates, releases any pinned manual focus, and starts a tap-to-focus metering action.
 * Clearing the shared baseline, held diopters and measured distance lets the tracking collector
 * pin focus again once a new distance is reported.
 */
package dev.zallalia.translator.ui.screens

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import dev.zallalia.translator.ui.components.LiveGlSurfaceView

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.MutableStateFlow

private class LiveCameraTapListener(
  private val liveSurfaceView: LiveGlSurfaceView,
  private val focusLockedRef: AtomicBoolean,
  private val latestFocusedDistance: MutableStateFlow<Float?>,
  private val focusBaselineRef: AtomicReference<FocusBaseline?>,
  private val heldFocusDiopters: AtomicReference<Float?>,
  private val focusPoint: MutableState<Offset?>,
  private val cropFocusNormalized: MutableState<Offset?>,
  private val camera: MutableState<Camera?>,
) : GestureDetector.SimpleOnGestureListener() {
  override fun onSingleTapUp(event: MotionEvent): Boolean {
    focusPoint.value = Offset(event.x, event.y)
    // Store the tapped position normalized 0..1 so it is
    // resolution-agnostic.
    val viewW = liveSurfaceView.width.toFloat().coerceAtLeast(1f)
    // Width and height are floored at 1 so the division and the metering point factory never get
    // zero while the view is not yet laid out.
    val viewH = liveSurfaceView.height.toFloat().coerceAtLeast(1f)
    cropFocusNormalized.value =
      Offset((event.x / viewW).coerceIn(0f, 1f), (event.y / viewH).coerceIn(0f, 1f))
    // Without a bound camera the tap is still consumed, with only the positions recorded.
    val cam = camera.value ?: return true
    // getAndSet clears the lock flag atomically, so only the first tap after a pin resets the
    // interop options and focus state.
    if (focusLockedRef.getAndSet(false)) {
      // Drop the interop capture request options so AF takes over again.
      runCatching {
        val mCamera2CameraControl =
          Camera2CameraControl.from(cam.cameraControl)
        mCamera2CameraControl.setCaptureRequestOptions(CaptureRequestOptions.Builder().build())
      }.onFailure { Log.w("LiveCameraScreen", "clear interop options failed", it) }
      // A null distance and baseline stop the collector from re-pinning with the stale value until
      // a new distance is set.
      latestFocusedDistance.value = null
      focusBaselineRef.set(null)
      heldFocusDiopters.set(null)
    }
    runCatching {
      // Feed the tap as a metering point, normalized against the view size.
      cam.cameraControl
        .startFocusAndMetering(
          FocusMeteringAction
            .Builder(
              SurfaceOrientedMeteringPointFactory(viewW, viewH).createPoint(event.x, event.y),
            ).build(),
        )
    }.onFailure { Log.w("LiveCameraScreen", "focus action failed", it) }
    // Returning true marks the tap as handled even when the camera calls failed.
    return true
  }
}
