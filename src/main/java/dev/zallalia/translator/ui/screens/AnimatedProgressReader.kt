/*
 * Adapts a Compose State holding a number into a Float getter; each classId branch casts the same
 * way, so a non-Number value throws.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.State

internal class AnimatedProgressReader(
  private val animatedProgress: State<*>,
  private val classId: Int,
) : () -> Float {
  override fun invoke(): Float {
    return when (classId) {
      0 -> {
          (animatedProgress.value as Number).toFloat()
        }
      1 -> {
          (animatedProgress.value as Number).toFloat()
        }
      else -> {
          (animatedProgress.value as Number).toFloat()
        }
    }
  }
}
