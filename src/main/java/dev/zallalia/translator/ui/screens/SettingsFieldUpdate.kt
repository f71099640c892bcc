/*
 * Lets many settings controls share one callback type, with the classId given at construction
 * choosing which field is written. Each call copies the settings captured at construction, not any
 * newer ones, so every other field in the copy keeps the values it had then.
 */
package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.Language
import kotlin.math.roundToInt

// Each classId writes the incoming value into one field of a copy of the settings.
class SettingsFieldUpdate(
  private val classId: Int,
  private val settings: AppSettings,
  private val onSettingsChange: (AppSettings) -> Unit,
) : (Any?) -> Unit {
  /**
   * Every branch hands a modified copy to onSettingsChange and returns Unit, and the stored settings are
   * never changed. A wrong argument type fails with ClassCastException.
   */
  override fun invoke(arg: Any?): Unit =
    when (classId) {
      0 -> {
        // An empty map yields true, since all() holds on no values, and a single false value makes
        // the result false.
        val permissions = arg as Map<*, Boolean>
        val allGranted = permissions.values.all { it }
        onSettingsChange(settings.copy(hasMediaPermissions = allGranted))
        Unit
      }
    1 -> {
        val language = arg as Language
        // Branches 1 and 2 store only the language's code string, not the Language object.
        onSettingsChange(settings.copy(hostLanguage = language.code))
        Unit
      }
    2 -> {
        val language = arg as Language
        onSettingsChange(settings.copy(appLanguage = language.code))
        Unit
      }
    3 -> {
        // Boolean branches copy the argument straight into their field with no further change.
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(prioritizeSpeedInLongPressMenu = enabled))
        Unit
      }
    4 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(ttsReadUrlsAndHashtags = enabled))
        Unit
      }
    5 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(onlyShowOutputOnReadonlyModal = enabled))
        Unit
      }
    6 -> {
        val value = arg as Float
        // Snap to steps of 0.05
        val rounded = (value * 20).roundToInt() / 20f
        onSettingsChange(settings.copy(readonlyModalCompactHeightFactor = rounded))
        Unit
      }
    7 -> {
        val value = arg as Float
        // toInt() truncates toward zero, so a slider value of 84.9 is stored as 84.
        onSettingsChange(settings.copy(minConfidence = value.toInt()))
        Unit
      }
    8 -> {
        val value = arg as Float
        // This truncates like branch 7, so 1023.7 is stored as 1023.
        onSettingsChange(settings.copy(maxImageSize = value.toInt()))
        Unit
      }
    9 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(simplifyLongPressMenu = enabled))
        Unit
      }
    10 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(autoLongPress = enabled))
        Unit
      }
    11 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(advancedBrowserFeatures = enabled))
        Unit
      }
    12 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(fallbackTranslator = enabled))
        Unit
      }
    13 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(seedSelectedTranslationWriteToDictionary = enabled))
        Unit
      }
    14 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(dittoPlusEnabled = enabled))
        Unit
      }
    15 -> {
        // The path is stored exactly as given, with no checks here.
        val rulesPath = arg as String
        onSettingsChange(settings.copy(dittoPlusRulesPath = rulesPath))
        Unit
      }
    16 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(dittoPlusApplyRegionalSources = enabled))
        Unit
      }
    17 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(highContrastUi = enabled))
        Unit
      }
    18 -> {
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(displayOcrWordByWord = enabled))
        Unit
      }
    else -> {
        // Every classId above 18, and any negative one, ends here and sets disableTapToDismiss.
        val enabled = arg as Boolean
        onSettingsChange(settings.copy(disableTapToDismiss = enabled))
        Unit
      }
    }
}
