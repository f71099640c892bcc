/*
 * Shows camera frames on this view through a GL thread and a native renderer. A CameraX
 * SurfaceRequest reaches supplyCameraSurfaceRequest and waits under surfaceLock until the GL
 * thread has built its SurfaceTexture and published a camera Surface; then the request gets that
 * Surface. SurfaceHolder callbacks start the GL thread when the view's surface appears, pass it
 * size changes, and stop it when the surface goes away. Camera buffer size and orientation may be
 * set from any thread. The GL thread reads them for each frame to build the texture transform that
 * it passes to the native code.
 */
package dev.zallalia.translator.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import android.os.Process
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.camera.core.SurfaceRequest
import dev.zallalia.translator.GlEgl
import dev.zallalia.translator.LivePipelineJni
import java.util.concurrent.Executor
import kotlin.math.max

// SurfaceView that presents the live camera pipeline on the GPU: camera → OES texture →
// native renderer → this view. It consumes the camera Preview's [SurfaceRequest] and hosts a
// dedicated GL thread that wraps the view's Surface in EGL, binds an external-OES texture for
// the camera frames, and hands each frame to the native pipeline.
@SuppressLint("ViewConstructor")
class LiveGlSurfaceView(context: Context) :
  SurfaceView(context),
  SurfaceHolder.Callback {
  /**
   * Invoked on the GL thread after each presented frame, with the status returned by
   * processFrameGl.
   */
  @Volatile var onFrameResult: ((Long) -> Unit)? = null

  /**
   * Invoked from surfaceChanged with the new surface size, after the GL thread has received it.
   */
  @Volatile var onSizeChanged: ((Int, Int) -> Unit)? = null

  /**
   * Native pipeline handle read by the GL thread for each frame; frames are not drawn while it is
   * 0.
   */
  @Volatile var pipelinePtr: Long = 0L

  // A size set while the GL thread runs is handed on to it.
  @Volatile var lastCamBufW: Int = 0
    set(value) {
      field = value
      forwardCameraBufferSize()
    }

  @Volatile var lastCamBufH: Int = 0
    set(value) {
      field = value
      forwardCameraBufferSize()
    }

  /**
   * Quarter turns clockwise-indexed 0..3 as set by setCameraOrientationDegrees; read once per
   * frame by the GL thread.
   */
  @Volatile var rotQuadrant: Int = 1

  /**
   * Guards pendingRequest, providedRequest, requestExecutor and cameraSurface, and the glThread
   * handoff in surfaceCreated.
   */
  private val surfaceLock = Any()
  private var pendingRequest: SurfaceRequest? = null
  private var providedRequest: SurfaceRequest? = null
  private var requestExecutor: Executor? = null
  private var cameraSurface: Surface? = null
  private var glThread: GlThread? = null

  init {
    holder.addCallback(this)
  }

  // Supplies the camera surface request. If the camera Surface does not exist yet, the request
  // is kept (the latest one wins) and the GL thread fulfills it once its camera Surface exists.
  fun supplyCameraSurfaceRequest(
    request: SurfaceRequest,
    executor: Executor,
  ) {
    // One locked section, so the GL thread cannot publish its Surface between the check and the store.
    synchronized(surfaceLock) {
      val cs = cameraSurface
      if (cs != null) {
        fulfill(request, cs, executor)
      } else {
        pendingRequest = request
        requestExecutor = executor
      }
    }
  }

  // Called from the GL thread once its camera Surface exists; fulfills a request that is already waiting.
  private fun publishCameraSurface(surface: Surface) {
    synchronized(surfaceLock) {
      cameraSurface = surface
      val req = pendingRequest
      val exec = requestExecutor
      if (req != null && exec != null) fulfill(req, surface, exec)
    }
  }

  private fun fulfill(
    request: SurfaceRequest,
    surface: Surface,
    executor: Executor,
  ) {
    runCatching {
      request.provideSurface(surface, executor) { }
    }.onFailure { Log.w(TAG, "provideSurface failed", it) }
    // Remembered so surfaceDestroyed can invalidate it; set even when provideSurface threw.
    providedRequest = request
    pendingRequest = null
  }

  private fun forwardCameraBufferSize() {
    synchronized(surfaceLock) {
      // A size is forwarded only once both dimensions are positive, so setting width then height
      // sends one update, after the second setter.
      if (lastCamBufW > 0 && lastCamBufH > 0) glThread?.setCameraBufferSize(lastCamBufW, lastCamBufH)
    }
  }

  // Stores the camera orientation as a count of quarter turns, used by the GL thread's
  // texture transform.
  fun setCameraOrientationDegrees(deg: Int) {
    // Normalises any integer first: -90 gives 270, so 3; 450 gives 90, so 1.
    rotQuadrant = ((deg % 360) + 360) % 360 / 90
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    val t = GlThread(this, holder.surface)
    synchronized(surfaceLock) {
      val bw = lastCamBufW
      val bh = lastCamBufH
      // Sizes set before the thread exists are handed to it here, under the same lock the setters
      // use.
      if (bw > 0 && bh > 0) t.setCameraBufferSize(bw, bh)
      glThread = t
    }
    t.start()
  }

  override fun surfaceChanged(
    holder: SurfaceHolder,
    format: Int,
    w: Int,
    h: Int,
  ) {
    glThread?.apply {
      surfW = w
      surfH = h
    }
    onSizeChanged?.invoke(w, h)
  }

  override fun surfaceDestroyed(holder: SurfaceHolder) {
    synchronized(surfaceLock) {
      // Runs before the GL thread stops, so the camera side loses its Surface and request first.
      cameraSurface?.release()
      cameraSurface = null
      runCatching {
        val req = providedRequest
        if (req != null) {
          req.willNotProvideSurface()
          req.invalidate()
        }
      }.onFailure { Log.w(TAG, "surfaceRequest invalidate failed", it) }
      providedRequest = null
      pendingRequest = null
    }
    // shutdown waits at most 500 ms for the thread, so GL cleanup may still be running after this
    // returns.
    glThread?.shutdown()
    glThread = null
  }

  private class GlThread(
    private val view: LiveGlSurfaceView,
    private val surface: Surface,
  ) : Thread("live-gl") {
    @Volatile var surfW: Int = 0

    @Volatile var surfH: Int = 0

    /**
     * Camera buffer size as seen by the GL thread; written under stLock, together with the
     * SurfaceTexture default size.
     */
    @Volatile private var camBufW: Int = 0

    @Volatile private var camBufH: Int = 0

    /**
     * lock pairs with frameAvailable and running to wake the render loop; stLock guards
     * surfaceTexture against setCameraBufferSize from other threads.
     */
    private val lock = Object()
    private val stLock = Object()

    @Volatile private var running = true

    /**
     * Several frame callbacks between two wakeups set this once, so the loop renders only the
     * latest image.
     */
    private var frameAvailable = false

    private var eglDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface = EGL14.EGL_NO_SURFACE

    private var surfaceTexture: SurfaceTexture? = null
    private var cameraTexId = 0
    private var rendererPtr = 0L

    fun setCameraBufferSize(
      w: Int,
      h: Int,
    ) {
      synchronized(stLock) {
        camBufW = w
        camBufH = h
        surfaceTexture?.setDefaultBufferSize(w, h)
      }
    }

    override fun run() {
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY)

      // EGL setup: create the context, wrap the view's Surface and make both current.
      val externalEglOk: Boolean =
        run {
          val pair =
            GlEgl.initContext(
              intArrayOf(
                EGL14.EGL_RENDERABLE_TYPE,
                EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_SURFACE_TYPE,
                EGL14.EGL_WINDOW_BIT,
                EGL14.EGL_RED_SIZE,
                8,
                EGL14.EGL_GREEN_SIZE,
                8,
                EGL14.EGL_BLUE_SIZE,
                8,
                EGL14.EGL_ALPHA_SIZE,
                0,
                EGL14.EGL_NONE,
              ),
            )
          if (pair == null) {
            false
          } else {
            eglDisplay = pair.display
            eglContext = pair.context
            eglSurface =
              EGL14.eglCreateWindowSurface(
                eglDisplay,
                pair.config,
                surface,
                intArrayOf(EGL14.EGL_NONE),
                0,
              )
            // Short-circuits, so eglMakeCurrent runs only when the window surface was created.
            eglSurface != EGL14.EGL_NO_SURFACE &&
              EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
          }
        }
      if (!externalEglOk) {
        Log.e(TAG, "EGL setup failed; GL present disabled")
        teardownEgl()
        return
      }
      // Created only after the context is current; each failure path below undoes exactly what was
      // set up before it.
      rendererPtr = LivePipelineJni.createGlRenderer()
      if (rendererPtr == 0L) {
        Log.e(TAG, "createGlRenderer failed")
        teardownEgl()
        return
      }
      cameraTexId = GlEgl.createExternalOesTexture()
      if (cameraTexId == 0) {
        Log.e(TAG, "createExternalOesTexture failed")
        LivePipelineJni.destroyGlRenderer(rendererPtr)
        rendererPtr = 0L
        teardownEgl()
        return
      }

      val st = SurfaceTexture(cameraTexId)
      synchronized(stLock) {
        surfaceTexture = st
        val bw = camBufW
        val bh = camBufH
        // Applies a size that arrived before the SurfaceTexture existed.
        if (bw > 0 && bh > 0) st.setDefaultBufferSize(bw, bh)
      }
      st.setOnFrameAvailableListener {
        synchronized(lock) {
          frameAvailable = true
          lock.notifyAll()
        }
      }
      val camSurface = Surface(st)
      // May fulfill a request that is already waiting, inside publishCameraSurface.
      view.publishCameraSurface(camSurface)

      while (running) {
        synchronized(lock) {
          while (running && !frameAvailable) {
            try {
              // Interrupts are swallowed; the loop rechecks running and frameAvailable and waits
              // again.
              lock.wait()
            } catch (_: InterruptedException) {
            }
          }
          if (!running) return@synchronized
          frameAvailable = false
        }
        if (!running) break
        // Latches the newest camera image into cameraTexId; this thread holds the current context
        // for it.
        st.updateTexImage()

        val sw = surfW
        val sh = surfH
        val ptr = view.pipelinePtr
        val bw = camBufW
        val bh = camBufH
        // The frame is consumed above even when skipped here, so nothing is swapped until every
        // size and the pipeline handle are known.
        if (sw > 0 && sh > 0 && ptr != 0L && bw > 0 && bh > 0) {
          // Cap the GL target dimension at GL_MAX_OUTPUT_DIM, keeping the surface's aspect ratio.
          val (glW, glH) =
            run {
              if (sw <= 0 || sh <= 0) return@run (0 to 0)
              // Scale only shrinks. A 1080x2400 surface gives 1000/2400, so the target is
              // 450x1000; a 800x600 surface stays 800x600.
              val glScale = (GL_MAX_OUTPUT_DIM.toFloat() / max(sw, sh)).coerceAtMost(1f)
              val w = (sw * glScale).toInt().coerceAtLeast(1)
              val h = (sh * glScale).toInt().coerceAtLeast(1)
              w to h
            }
          val dq = ((view.rotQuadrant % 4) + 4) % 4
          // At 90 or 270 degrees the camera's width and height trade places against the view.
          val swap = dq == 1 || dq == 3
          val fovW = bw.toFloat().coerceAtLeast(1f)
          val fovH = bh.toFloat().coerceAtLeast(1f)
          val vpW = glW.toFloat().coerceAtLeast(1f)
          val vpH = glH.toFloat().coerceAtLeast(1f)
          val effFovX = if (swap) fovH else fovW
          val effFovY = if (swap) fovW else fovH
          val matAR = vpW / vpH
          val fovAR = effFovX / effFovY
          val sxEff: Float
          val syEff: Float
          // Fits the rotated camera field inside the viewport. For a 1280x720 buffer at dq 1 on
          // 450x1000: swap, fovAR 720/1280 = 0.5625, matAR 0.45, so sxEff 1 and syEff 0.8.
          if (matAR <= fovAR) {
            sxEff = 1f
            syEff = matAR / fovAR
          } else {
            sxEff = fovAR / matAR
            syEff = 1f
          }
          // Swaps back into camera axes: the example above gives scaleX 0.8, scaleY 1.
          val scaleX = if (swap) syEff else sxEff
          val scaleY = if (swap) sxEff else syEff
          // Quarter-turn rotation as a 2x2 matrix.
          val (r00, r01, r10, r11) =
            when (dq) {
              0 -> floatArrayOf(1f, 0f, 0f, 1f)
              1 -> floatArrayOf(0f, 1f, -1f, 0f)
              2 -> floatArrayOf(-1f, 0f, 0f, -1f)
              else -> floatArrayOf(0f, -1f, 1f, 0f)
            }
          // Rows of the rotation are scaled per axis: row 0 by scaleY, row 1 by scaleX.
          val a00 = r00 * scaleY
          val a01 = r01 * scaleY
          val a10 = r10 * scaleX
          val a11 = r11 * scaleX
          @Suppress("LocalVariableName")
          val cx = 0.5f - 0.5f * (a10 + a11)
          @Suppress("LocalVariableName")
          val cy = 0.5f - 0.5f * (a00 + a01)
          val camTransform =
            floatArrayOf(
              -a00,
              -a01,
              1f - cy,
              a10,
              a11,
              cx,
              0f,
              0f,
              1f,
            )
          // Read as rows acting on (x, y, 1), this maps x from 0..vpW and y from 0..vpH onto
          // -1..1.
          val projMatrix =
            floatArrayOf(
              2f / vpW.coerceAtLeast(1f),
              0f,
              -1f,
              0f,
              2f / vpH.coerceAtLeast(1f),
              -1f,
              0f,
              0f,
              1f,
            )
          val nativeStatus =
            LivePipelineJni.processFrameGl(
              ptr,
              rendererPtr,
              cameraTexId,
              glW,
              glH,
              sw,
              sh,
              camTransform,
              projMatrix,
              st.timestamp,
            )
          // Presents whatever the native call drew into the window surface, regardless of the
          // returned status.
          EGL14.eglSwapBuffers(eglDisplay, eglSurface)
          view.onFrameResult?.invoke(nativeStatus)
        }
      }

      // GL objects are deleted before teardownEgl, while the context is still current.
      st.release()
      surfaceTexture = null
      if (cameraTexId != 0) {
        GLES20.glDeleteTextures(1, intArrayOf(cameraTexId), 0)
        cameraTexId = 0
      }
      if (rendererPtr != 0L) {
        LivePipelineJni.destroyGlRenderer(rendererPtr)
        rendererPtr = 0L
      }
      teardownEgl()
    }

    /**
     * Setting running under lock with notifyAll wakes a waiting loop, which then exits and cleans
     * up on its own thread.
     */
    fun shutdown() {
      synchronized(lock) {
        running = false
        lock.notifyAll()
      }
      try {
        join(500)
      } catch (_: InterruptedException) {
      }
    }

    private fun teardownEgl() {
      // Detach and destroy the window surface, then release the context and the display.
      if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
          EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
          EGL14.eglDestroySurface(eglDisplay, eglSurface)
        }
        GlEgl.releaseContext(eglDisplay, eglContext)
      }
      // Handles are reset, so a later call finds EGL_NO_DISPLAY and skips the EGL calls.
      eglDisplay = EGL14.EGL_NO_DISPLAY
      eglContext = EGL14.EGL_NO_CONTEXT
      eglSurface = EGL14.EGL_NO_SURFACE
    }
  }

  private companion object {
    private const val TAG = "LiveGlSurfaceView"

    // Upper bound on the GL output dimension.
    private const val GL_MAX_OUTPUT_DIM = 1000
  }
}
