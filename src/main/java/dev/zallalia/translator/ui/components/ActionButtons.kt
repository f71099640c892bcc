/*
 * Provides a pill-shaped icon button and a Compose state that tracks whether the clipboard's first
 * item holds text. The state is read once when first composed. After that, a clip-change listener
 * and a window-focus listener both rerun the same check, and the effect returns an object that
 * takes both listeners for disposal.
 */
package dev.zallalia.translator.ui.components

import android.content.ClipboardManager
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/** A round icon button on a filled pill; highlighted pills use the full primary colour. */
@Composable
fun ActionPillButton(
  iconRes: Int,
  contentDescription: String,
  highlighted: Boolean = false,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  onClick: () -> Unit,
) {
  val color = MaterialTheme.colorScheme.primary
  // Pills that are not highlighted use the primary colour at 60% alpha, so both states keep the
  // same hue.
  Surface(modifier, shape = CircleShape, color = if (highlighted) color else color.copy(alpha = 0.6f)) {
    ActionPillIconButton(onClick, enabled, iconRes, contentDescription)
  }
}

/** Whether the clipboard holds text, checked again when it changes and when the window regains focus. */
@Composable
fun rememberClipboardHasText(): Boolean {
  val context = LocalContext.current
  val view = LocalView.current
  val clipboardManager = remember { context.getSystemService(ClipboardManager::class.java)!! }
  var hasText by remember { mutableStateOf(clipboardManager.hasText()) }
  // The effect is keyed on the manager and the view, so a change to either disposes this effect
  // and registers the listeners again.
  DisposableEffect(clipboardManager, view) {
    val check = { hasText = clipboardManager.hasText() }
    val clipListener = ClipboardChangeListener(check)
    val focusListener = WindowFocusRegainListener(check)
    clipboardManager.addPrimaryClipChangedListener(clipListener)
    view.viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
    ClipboardListenerRemoval(clipboardManager, clipListener, view, focusListener)
  }
  return hasText
}

/**
 * True only when a primary clip exists and its first item has non-empty text. A null clip, a clip
 * with no items, or a first item without text such as a URI all give false.
 */
private fun ClipboardManager.hasText(): Boolean =
  primaryClip?.let { it.itemCount > 0 && !it.getItemAt(0).text.isNullOrEmpty() } == true
