package dev.zallalia.translator

import java.io.FilterInputStream
import java.io.InputStream

/**
 * Passes download progress on in steps of at least a hundredth of the expected size (64 KiB when
 * the size is unknown), so a fast download does not flood the status with updates. reported is
 * what has been passed on so far.
 */
class ProgressReporter(
  expectedBytes: Long,
  private val onProgress: (Long) -> Unit,
) {
  /**
   * For example, 250,000,000 expected bytes give a step of 2,500,000; under 100 expected bytes the
   * step is 1.
   */
  private val step = if (expectedBytes > 0) (expectedBytes / 100).coerceAtLeast(1) else 64 * 1024L
  private var pending = 0L
  var reported = 0L
    private set

  fun advance(bytes: Long) {
    pending += bytes
    if (pending >= step) flush()
  }

  fun flush() {
    // When nothing is pending, no zero-byte update is passed on.
    if (pending == 0L) return
    reported += pending
    onProgress(pending)
    pending = 0
  }
}

/** Tells progressUpdate how many bytes each read took from the stream. */
class CountingInputStream(
  input: InputStream,
  private val progressUpdate: (Long) -> Unit,
) : FilterInputStream(input) {
  /**
   * A result of -1 marks the end of the stream and is not counted.
   */
  override fun read(): Int = super.read().also { if (it >= 0) progressUpdate(1) }

  /**
   * Reads returning 0 or -1 took nothing from the stream, so they are not counted.
   */
  override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) progressUpdate(it.toLong()) }
}
