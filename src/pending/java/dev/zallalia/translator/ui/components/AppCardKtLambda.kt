/*
 * Replays one of nine composable calls, chosen by classId, with two stored arguments and a changed
 * mask, then returns Unit. The public constructor used decides which slot each argument lands in.
 * Each branch casts first and second back to the types its target expects, so a constructor that
 * doesn't match the classId throws ClassCastException at invoke time. Any classId outside 0 to 7
 * falls through to HttpServerCard.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.browser.BrowserActivityKtExternalSyntheticLambda10
import dev.zallalia.translator.ui.screens.LiveCameraScreenKt
import dev.zallalia.translator.ui.screens.LiveCameraScreenKtExternalSyntheticLambda3
import dev.zallalia.translator.ui.screens.TranslatorAppKtTranslatorApp15511ExternalSyntheticLambda1
import kotlin.ResultKt
import uniffi.bindings.DictionaryWordEntryRecord
import uniffi.translator_core.ReadingOrder

class AppCardKtLambda private constructor(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
    private val changed: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Stores modifier in first and value in second, the order read by the branches that take a
     * Modifier from first: 0, 4 and 6.
     */
    constructor(value: Any?, modifier: Modifier?, changed: Int, classId: Int) :
        this(classId, modifier, value, changed)

    /**
     * Stores value in first and function in second, matching branches that read a value and then a
     * callback, such as 1, 2, 3 and 5.
     */
    constructor(value: Any?, function: Function<*>?, changed: Int, classId: Int) :
        this(classId, value, function, changed)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        when (classId) {
            0 -> {
                // For example, AppCardKtLambda(content, modifier, 0, 0) puts the modifier in first
                // and the content in second, and passes 0 or 1 = 1 to updateChangedFlags.
                AppCardKt.AppCard(first as Modifier?, second as ComposableLambdaImpl?, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            1 -> {
                AppCardKt.JapaneseOcrModeToggle(first as ReadingOrder?, second as Function1<*, *>, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            2 -> {
                AppCardKt.WordEntryDisplay(first as DictionaryWordEntryRecord?, second as Function1<*, *>?, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            3 -> {
                AppCardKt.LayoutModeDropdown(first as LayoutMode, second as Function1<*, *>, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            4 -> {
                // ScanAnimationOverlay takes its arguments in reverse: second is the regions and
                // first the modifier.
                AppCardKt.ScanAnimationOverlay(second as DetectedRegions, first as Modifier?, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            5 -> {
                AppCardKt.SpeechSpeedChip(first as String, second as Function0<*>, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            6 -> {
                // SplitHandle's parameters run flags, composer, modifier, callback, unlike the
                // other calls, which take composer and flags last.
                AppCardKt.SplitHandle(AnchoredGroupPath.updateChangedFlags(changed or 1), impl, first as Modifier?, second as Function1<*, *>)
            }
            7 -> {
                LiveCameraScreenKt.PermissionPrompt(first as LiveCameraScreenKtExternalSyntheticLambda3?,
                    second as TranslatorAppKtTranslatorApp15511ExternalSyntheticLambda1?, impl,
                    AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            else -> {
                // Reached for classId 8 and for any other unmatched value, negatives included.
                ResultKt.HttpServerCard(first as AppSettings, second as BrowserActivityKtExternalSyntheticLambda10?, impl,
                    AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
        }
        return Unit
    }
}
