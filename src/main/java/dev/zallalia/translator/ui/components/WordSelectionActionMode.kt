/*
 * Keeps one floating action mode in step with the selection: it is started when text is selected
 * and no handle is being dragged, refreshed while open, and finished and cleared otherwise.
 */
package dev.zallalia.translator.ui.components

import android.content.Context
import android.graphics.Rect
import android.view.ActionMode
import android.view.View
import androidx.compose.runtime.MutableState

fun wordSelectionActionMode(hasSelection: Boolean, view: View, context: Context, dragging: MutableState<Boolean>, actionMode: MutableState<ActionMode?>, selectedText: MutableState<String?>, rectState: MutableState<Rect?>) {
  if (hasSelection && !dragging.value) {
    if (actionMode.value == null) {
      actionMode.value =
        view.startActionMode(
          SelectionActionModeCallback(context, { selectedText.value }, { rectState.value }) {
            actionMode.value = null
          },
          ActionMode.TYPE_FLOATING,
        )
    } else {
      // An already open mode only needs the platform to re-query its content rectangle.
      actionMode.value?.invalidateContentRect()
    }
  } else {
    actionMode.value?.finish()
    actionMode.value = null
  }
}
