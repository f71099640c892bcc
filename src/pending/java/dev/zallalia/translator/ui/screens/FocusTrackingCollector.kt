/*
 * Steers manual focus from planar tracker status. While the tracker is LOCKED it smooths the
 * reported scale, pins focus to the latest measured distance on the first lock, then scales the
 * held diopter value in proportion to how the scale has changed since the baseline. State is
 * shared with the tap listener through focusBaselineRef, heldFocusDiopters and focusLockedRef, and
 * clearing the baseline there causes a fresh pin here. A new root anchor re-bases the reference
 * without moving focus.
 */
package dev.zallalia.translator.ui.screens

import android.os.SystemClock
import android.util.Log

import androidx.camera.core.Camera

import dev.zallalia.translator.TrackerStatus

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

import uniffi.bindings.PlanarTrackerState

private class FocusTrackingCollector(
  private val smoothedScale: Ref.FloatRef,
  private val lastSeenRoot: Ref.LongRef,
  private val focusBaselineRef: AtomicReference<FocusBaseline?>,
  private val latestFocusedDistance: MutableStateFlow<Float?>,
  private val heldFocusDiopters: AtomicReference<Float?>,
  private val minFocusDiopters: Float,
  private val lastFocusUpdateMs: Ref.LongRef,
  private val focusLockedRef: AtomicBoolean,
  private val camera: Camera,
) : FlowCollector<TrackerStatus> {
  override suspend fun emit(value: TrackerStatus) {
    val status = value
    // Losing lock resets smoothing so the next lock starts from the raw scale; the focus baseline
    // is kept.
    if (status.state != PlanarTrackerState.LOCKED) {
      smoothedScale.element = Float.NaN
      lastSeenRoot.element = -1L
      return
    }
    // A non-positive scale is treated as 1 so the later division and proportion stay meaningful.
    val rawScale = if (status.scale > 0f) status.scale else 1f
    val prevScale = smoothedScale.element
    val rootAnchorId = status.rootAnchorId
    val s =
      if (prevScale.isNaN() || rootAnchorId != lastSeenRoot.element) {
        rawScale
      } else {
        // Exponential smoothing with weight 0.25: previous 2.0 and raw 3.0 give 2.25. A new root
        // anchor restarts from the raw scale instead of blending across anchors.
        prevScale + 0.25f * (rawScale - prevScale)
      }
    smoothedScale.element = s
    lastSeenRoot.element = rootAnchorId

    var base = focusBaselineRef.get()
    // The first pin needs a measured focus distance; until one is present nothing is pinned and
    // the next status tries again.
    if (base == null) {
      val d0 = latestFocusedDistance.value
      if (d0 != null) {
        runCatching {
          applyFocus(camera, d0)
          focusBaselineRef.set(FocusBaseline(refDiopters = d0, refScale = s, rootAnchorId = rootAnchorId))
          heldFocusDiopters.set(d0)
          focusLockedRef.set(true)
          Log.i("LiveCameraScreen", "focus pinned d0=$d0 s0=$s root=$rootAnchorId")
        }.onFailure { Log.w("LiveCameraScreen", "focus pin failed", it) }
      }
    } else {
      if (rootAnchorId != base.rootAnchorId) {
        // Re-basing on the currently held diopters keeps focus where it is while the new anchor's
        // scale becomes the reference.
        val held = heldFocusDiopters.get() ?: base.refDiopters
        base = FocusBaseline(refDiopters = held, refScale = s, rootAnchorId = rootAnchorId)
        focusBaselineRef.set(base)
        Log.i("LiveCameraScreen", "focus re-baseline root=$rootAnchorId held=$held s0=$s")
      }
      // Focus follows scale proportionally: refDiopters 4, refScale 1.0 and s 1.5 give 6, which is
      // then clamped to 0..minFocusDiopters.
      val target = (base.refDiopters * s / base.refScale).coerceIn(0f, minFocusDiopters)
      val held = heldFocusDiopters.get()
      // Focus moves only when the target differs from the held value by more than 0.5 diopters,
      // and at most once per 750 ms; the timestamp is updated even if applying focus fails.
      if (held == null || kotlin.math.abs(target - held) > 0.5f) {
        val now = SystemClock.uptimeMillis()
        if (now - lastFocusUpdateMs.element >= 750L) {
          lastFocusUpdateMs.element = now
          runCatching {
            applyFocus(camera, target)
            heldFocusDiopters.set(target)
          }.onFailure { Log.w("LiveCameraScreen", "focus steer failed", it) }
        }
      }
    }
  }
}
