package dev.zallalia.translator

import kotlin.jvm.internal.Ref

// Builds the final state of a TTS download: isDownloading cleared,
// isDownloaded taken from the captured Ref.BooleanRef.
private class TtsDownloadNewState(
  private val isDownloadedRef: Ref.BooleanRef,
) : (DownloadState) -> DownloadState {
  /**
   * Builds a fresh DownloadState, so prev is ignored and totalBytes and error fall back to the
   * constructor defaults.
   */
  override fun invoke(prev: DownloadState): DownloadState =
    DownloadState(isDownloading = false, isDownloaded = isDownloadedRef.element)
}
