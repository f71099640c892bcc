/*
 * Draws the inside of a sample playback button, tinted with the caller's colour. While loading it
 * shows a spinner; otherwise it shows a stop icon when a sample is playing and a speaker icon when
 * none is.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dev.zallalia.translator.R

class SampleButtonContent(
  val isLoading: Boolean,
  val tint: Color,
  val isPlaying: Boolean,
) {
  @Composable
  operator fun invoke() {
    // Loading is checked first, so a state that is both loading and playing still shows the
    // spinner.
    if (isLoading) {
      CircularProgressIndicator(
        modifier = Modifier.size(18.dp),
        strokeWidth = 2.dp,
        color = tint,
      )
    } else {
      Icon(
        painter = painterResource(if (isPlaying) R.drawable.stop else R.drawable.volume_up),
        contentDescription = if (isPlaying) "Stop sample" else "Play sample",
        modifier = Modifier.size(20.dp),
        tint = tint,
      )
    }
  }
}
