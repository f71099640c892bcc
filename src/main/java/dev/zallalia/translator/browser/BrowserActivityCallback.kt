/*
 * Routes one two-argument callback to one of four behaviours chosen by classId. Each branch casts
 * the two call arguments and the two stored objects to the types it needs. Branch 0 turns scroll
 * deltas into top-bar visibility, branch 1 starts document alignment on the activity's lifecycle
 * scope, and branch 2 picks the translation alternative under a selection. Every other id clears
 * the document-translation state and then opens a file.
 */
package dev.zallalia.translator.browser

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import dev.zallalia.translator.DocumentTranslationService
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatedText
import dev.zallalia.translator.openDocumentPath
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.components.AlternativesTarget
import dev.zallalia.translator.ui.components.DocAlignActivity
import kotlin.math.abs
import kotlinx.coroutines.launch
import uniffi.translator_align.DocumentQuad

// Two-argument callback shared by several call sites; classId selects which behaviour runs.
@Suppress("UNCHECKED_CAST")
class BrowserActivityCallback(
  private val classId: Int,
  private val primary: Any?,
  private val secondary: Any?,
) : (Any?, Any?) -> Unit {
  /**
   * Fixes classId to 2 and swaps the argument order, so alternativesTarget becomes primary and
   * text becomes secondary, which is what the casts in branch 2 expect.
   */
  constructor(
    text: TranslatedText?,
    alternativesTarget: MutableState<AlternativesTarget?>,
  ) : this(2, alternativesTarget, text)

  override fun invoke(
    first: Any?,
    second: Any?,
  ) {
    // Any id other than 0, 1 or 2 falls through to the else branch. If classId and the arguments
    // don't match, the casts throw ClassCastException.
    when (classId) {
      0 -> {
        // Show or hide the top bar once enough scrolling in one direction has piled up.
        val scrollY = first as Int
        val dy = second as Int
        val topBarVisible = primary as MutableState<Boolean>
        val topBarScrollAccumulator = secondary as MutableState<Int>
        // Near the top of the page (scrollY under 50) the bar is always shown and the accumulator
        // is reset.
        if (scrollY < 50) {
          topBarVisible.value = true
          topBarScrollAccumulator.value = 0
        } else if (abs(dy) > 8) {
          // Deltas in the same direction add up, and a reversal restarts from the new delta. For
          // example, an accumulator of 30 with dy 20 gives 50, and then dy -10 gives -10.
          topBarScrollAccumulator.value =
            if ((topBarScrollAccumulator.value >= 0 && dy > 0) || (topBarScrollAccumulator.value <= 0 && dy < 0)) {
              dy + topBarScrollAccumulator.value
            } else {
              dy
            }
          // Hiding needs 56 of downward scroll, while showing needs 72 of upward scroll. Each
          // toggle resets the accumulator to 0, so the next change builds up from scratch.
          if (topBarVisible.value && topBarScrollAccumulator.value >= 56) {
            topBarVisible.value = false
            topBarScrollAccumulator.value = 0
          } else if (!topBarVisible.value && topBarScrollAccumulator.value <= -72) {
            topBarVisible.value = true
            topBarScrollAccumulator.value = 0
          }
        }
      }
      1 -> {
        val bitmap = first as Bitmap
        val quad = second as DocumentQuad
        val activity = primary as DocAlignActivity
        val uri = secondary as Uri
        // processAlignment runs inside the activity's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        activity.lifecycleScope.launch {
          activity.processAlignment(bitmap, uri, quad)
        }
      }
      2 -> {
        val start = first as Int
        val end = second as Int
        val alternativesTarget = primary as MutableState<AlternativesTarget?>
        val text = secondary as TranslatedText?
        // First alternative whose target range overlaps the selection.
        val match =
          text?.alternatives?.firstOrNull {
            // Checks half-open overlap between [start, end) and [tgtBegin, tgtEnd). For example,
            // selection 5..8 overlaps 7..12 but does not overlap 8..12.
            start < it.tgtEnd.toInt() && end > it.tgtBegin.toInt()
          }
        // If text is null, has no alternatives, or has no overlapping alternative, the target is
        // cleared to null.
        alternativesTarget.value =
          match?.let {
            AlternativesTarget(it.options, it.tgtBegin.toInt(), it.tgtEnd.toInt())
          }
      }
      else -> {
        val path = first as String
        val mimeType = second as String
        val context = primary as Context
        val viewModel = secondary as TranslatorViewModel
        // The state, the notification and the view model's translation are cleared before the open
        // is attempted, so they are dismissed even when opening fails.
        DocumentTranslationService._documentTranslationState.value = null
        NotificationManagerCompat.from(context).cancel(DocumentTranslationService.NOTIFICATION_ID)
        viewModel.dismissDocumentTranslation()
        try {
          openDocumentPath(context, path, mimeType)
        } catch (e: Exception) {
          Toast.makeText(context, context.getString(R.string.translator_no_app_to_open), Toast.LENGTH_SHORT).show()
        }
      }
    }
  }
}
