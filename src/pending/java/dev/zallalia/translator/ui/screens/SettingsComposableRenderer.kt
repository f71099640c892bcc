/*
 * Holds the arguments for one of three composables, LanguageDropdown, AlternativesDrawer or
 * ZoomableImageViewer, and calls it again when invoked with a Composer. Each constructor stores
 * its arguments in untyped slots and sets classId; invoke switches on classId and casts the slots
 * back. The slot each argument lands in differs between constructors, so a constructor and its
 * invoke branch must be changed together.
 */
package dev.zallalia.translator.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import dev.zallalia.translator.Language
import dev.zallalia.translator.ui.components.AlternativesDrawer
import dev.zallalia.translator.ui.components.AlternativesTarget
import dev.zallalia.translator.ui.components.ImageWordSelection
import dev.zallalia.translator.ui.components.ZoomableImageViewer

private class SettingsComposableRenderer : (Composer, Int) -> Unit {
  /**
   * Set only by the constructors: 0 selects the dropdown, 1 the drawer, and any other value
   * reaches the image-viewer branch.
   */
  private var classId: Int = 0
  private var value0: Any? = null
  private var value1: Any? = null
  private var value2: Any? = null
  private var value3: Any? = null
  private var value4: Any? = null
  /**
   * The caller's changed flags, used by every branch; invoke sets their lowest bit before passing
   * them through updateChangedFlags.
   */
  private var value5: Int = 0

  constructor(
    label: String,
    selectedLanguage: Language?,
    availableLanguages: List<Language>,
    otherLanguage: Language?,
    onLanguageSelected: (Language) -> Unit,
    changed: Int,
  ) {
    classId = 0
    value0 = label
    value1 = selectedLanguage
    value2 = availableLanguages
    value3 = otherLanguage
    value4 = onLanguageSelected
    value5 = changed
  }

  constructor(
    target: AlternativesTarget,
    fullText: String,
    steerPreview: (String, String) -> Any?,
    onCommit: (String) -> Any?,
    onDismiss: () -> Unit,
    changed: Int,
  ) {
    // Here fullText goes into value0 and target into value1, the reverse of parameter order;
    // invoke reads them back from the same slots.
    classId = 1
    value1 = target
    value0 = fullText
    value3 = steerPreview
    value4 = onCommit
    value2 = onDismiss
    value5 = changed
  }

  constructor(
    bitmap: Bitmap,
    originalBitmap: Bitmap,
    wordSelection: ImageWordSelection?,
    onDismiss: () -> Unit,
    onShare: () -> Unit,
    changed: Int,
  ) {
    classId = 2
    value0 = bitmap
    value1 = originalBitmap
    // wordSelection sits in value3 and onDismiss in value2; the else branch casts value3 to a
    // nullable ImageWordSelection, so null is allowed.
    value3 = wordSelection
    value2 = onDismiss
    value4 = onShare
    value5 = changed
  }

  override fun invoke(composer: Composer, force: Int) {
    when (classId) {
      0 -> {
        val label = value0 as String
        val availableLanguages = value2 as List<Language>
        val onLanguageSelected = value4 as (Language) -> Unit
        LanguageDropdown(label, value1 as Language?, availableLanguages, value3 as Language?, onLanguageSelected, composer, updateChangedFlags(value5 or 0b0001))
      }
      1 -> {
        val target = value1 as AlternativesTarget
        val fullText = value0 as String
        val steerPreview = value3 as (String, String) -> Any?
        val onCommit = value4 as (String) -> Any?
        val onDismiss = value2 as () -> Unit
        AlternativesDrawer(target, fullText, steerPreview, onCommit, onDismiss, composer, updateChangedFlags(value5 or 0b0001))
      }
      else -> {
        val bitmap = value0 as Bitmap
        val originalBitmap = value1 as Bitmap
        val onDismiss = value2 as () -> Unit
        val onShare = value4 as () -> Unit
        ZoomableImageViewer(bitmap, originalBitmap, value3 as ImageWordSelection?, onDismiss, onShare, composer, updateChangedFlags(value5 or 0b0001))
      }
    }
  }
}
