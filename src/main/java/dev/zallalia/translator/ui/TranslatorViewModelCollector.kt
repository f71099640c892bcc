/*
 * Dispatches each emitted value to one of three bodies chosen by kind. Kind 0 preloads a
 * translation model when the language pair changes. Kind 4 mirrors back-gesture progress into
 * Compose state. Kind 5 rebuilds an accessibility service's coordinator. The owner, prevFrom and
 * prevTo fields are cast differently per kind, so callers must pass the types that kind expects or
 * emit fails with ClassCastException. Any other kind ignores the value.
 */
@file:Suppress("UNCHECKED_CAST")

package dev.zallalia.translator.ui

import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import dev.zallalia.translator.FilePathManager
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.SpeechService
import dev.zallalia.translator.TranslationCoordinator
import dev.zallalia.translator.accessibilityOverlay.TranslatorAccessibilityService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class TranslatorViewModelCollector(
    private val owner: Any,
    private val prevFrom: Any,
    private val prevTo: Any,
    /** Selects which collector body [emit] runs. */
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val model = owner as TranslatorViewModel
                val result = value as Language?
                val toLang = model.getActiveTo()
                val lastFrom = prevFrom as Ref.ObjectRef<Language?>
                val lastTo = prevTo as Ref.ObjectRef<Language?>
                // The two refs remember the last pair seen, so a null source or an unchanged pair
                // does nothing. If only the target changes, the check still passes and the refs
                // are updated.
                if (result != null && (result != lastFrom.element || toLang != lastTo.element)) {
                    lastFrom.element = result
                    lastTo.element = toLang
                    val target = toLang!!
                    // The refs are updated even when preloading is skipped mid-translation, so
                    // that pair is not preloaded again until it changes.
                    if (!model.translationCoordinator.isTranslating.value) {
                        model.translationCoordinator.translationService.preloadModel(result, target)
                    }
                }
            }
            4 -> {
                val backEvent = value as BackEventCompat
                // Flag and progress are only written when the list holds two or more elements.
                if ((owner as MutableState<List<*>>).value
                        .size > 1
                ) {
                    (prevFrom as MutableState<Boolean>).value = true
                    (prevTo as MutableFloatState).floatValue = backEvent.progress
                }
            }
            5 -> {
                // A null catalog is skipped; each non-null one builds new services and replaces
                // the coordinator.
                val catalog = value as LanguageCatalog? ?: return
                val service = owner as TranslatorAccessibilityService
                val settingsManager = service.settingsManager
                val manager = prevFrom as FilePathManager

                val speechSynthService = SpeechService(settingsManager, manager, 1)

                service.translationCoordinator =
                    TranslationCoordinator(
                        speechSynthService,
                        prevTo as LanguageStateManager,
                        settingsManager,
                    )
            }
        }
    }
}
