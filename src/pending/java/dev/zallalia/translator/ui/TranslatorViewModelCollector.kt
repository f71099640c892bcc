// Some of these collectors use declarations that are internal to the libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package dev.zallalia.translator.ui

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.FloatingActionButtonElevationAnimatable
import androidx.compose.material3.internal.AnchoredDragFinishedSignal
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.node.UiApplier
import androidx.core.view.MenuHostHelper
import dev.zallalia.translator.FilePathManager
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.SpeechService
import dev.zallalia.translator.TranslationCoordinator
import dev.zallalia.translator.accessibilityOverlay.TranslatorAccessibilityService
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.defaultAreEquivalent
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

class TranslatorViewModelCollector(
    private val this0: Any,
    private val prevFrom: Any,
    private val prevTo: Any,
    /** Selects which collector body [emit] runs. */
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val model = this0 as TranslatorViewModel
                val result = value as Language?
                val toLang = model.getActiveTo()
                val lastFrom = prevFrom as Ref.ObjectRef<Language?>
                val lastTo = prevTo as Ref.ObjectRef<Language?>
                // Preloads only for a non-null source whose pair differs from the last one;
                // emitting the same from and to twice preloads once.
                if (result != null && (result != lastFrom.element || toLang != lastTo.element)) {
                    // The pair is recorded even when a running translation skips the preload, so
                    // that pair is not preloaded later unless it changes.
                    lastFrom.element = result
                    lastTo.element = toLang
                    val target = toLang!!
                    if (!model.translationCoordinator.isTranslating.value) {
                        model.translationCoordinator.translationService.preloadModel(result, target)
                    }
                }
            }
            // A false input always yields false without calling the stored predicate.
            1 -> {
                (this0 as ProduceStateScope<Boolean>).value =
                    if (value as Boolean) {
                        val transition = prevFrom as Transition<Any?>
                        (prevTo as MutableState<(Any?, Any?) -> Boolean>).value(transition.currentState, transition.targetState)
                    } else {
                        false
                    }
            }
            2 -> {
                val interaction = value as Interaction
                val interactions = this0 as ArrayList<Interaction>
                // Each end event removes its matching start, so the list holds only interactions
                // still active.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                // The newest active interaction sets the elevation; an empty list animates with
                // null.
                val lastInteraction = interactions.lastOrNull()
                val animatable = prevTo as FloatingActionButtonElevationAnimatable
                (prevFrom as CoroutineScope).launch { animatable.animateElevation(to = lastInteraction) }
            }
            // The previous job is cancelled and joined before the next starts, so at most one
            // block runs at a time.
            3 -> {
                val previousJob = prevFrom as Ref.ObjectRef<Job?>
                previousJob.element?.let {
                    it.cancel(AnchoredDragFinishedSignal())
                    it.join()
                }
                val block = prevTo as suspend (Any?) -> Unit
                // UNDISPATCHED runs the block on this thread up to its first suspension.
                previousJob.element = (this0 as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) { block(value) }
            }
            4 -> {
                val backEvent = value as BackEventCompat
                // With one entry or none, the back event is ignored.
                if ((this0 as MutableState<List<*>>).value
                        .size > 1
                ) {
                    (prevFrom as MutableState<Boolean>).value = true
                    (prevTo as MutableFloatState).floatValue = backEvent.progress
                }
            }
            5 -> {
                // A null catalog is skipped; each non-null one builds new services and replaces
                // the coordinator and helper.
                val catalog = value as LanguageCatalog? ?: return
                val service = this0 as TranslatorAccessibilityService
                val strategy = service.settingsManager
                val manager = prevFrom as FilePathManager

                val speechSynthService = SpeechService(strategy, manager, 1)

                val speechRecognizerService = SpeechService(strategy, manager, 0)

                service.translationCoordinator =
                    TranslationCoordinator(
                        speechSynthService,
                        speechRecognizerService,
                        prevTo as UiApplier,
                        service.imageProcessor,
                        service.settingsManager,
                    )
                val languageListFlow = MutableStateFlow(catalog.languageList)
                val langStateManager = service.getLangStateManager()
                service.overlayTextTranslationHelper =
                    MenuHostHelper(langStateManager, UiApplier(service, languageListFlow))
            }
            6 -> {
                val previous = prevFrom as Ref.ObjectRef<Any?>
                // NULL marks that nothing has been emitted yet, so the first value always passes,
                // even a null one; for 1, 1, 2 this emits 1, 2.
                if (previous.element === NULL ||
                    !defaultAreEquivalent(previous.element, value)
                ) {
                    previous.element = value
                    (prevTo as FlowCollector<Any?>).emit(value)
                }
            }
            7 -> {
                val matched = this0 as Ref.BooleanRef
                val collector = prevFrom as FlowCollector<Any?>
                // Once one value fails the predicate, every later value passes without calling it;
                // with x < 3 on 1, 2, 3, 1 this emits 3, 1.
                if (matched.element) {
                    collector.emit(value)
                } else if (!(prevTo as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    collector.emit(value)
                }
            }
            else -> withContextUndispatched(this0 as CoroutineContext, value, prevFrom, prevTo as suspend (Any?) -> Unit)
        }
    }

    constructor(
        matched: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, collector, predicate, 7)

    /**
     * The scope becomes this0 and the job holder prevFrom, matching kind 3's casts.
     */
    constructor(
        previousJob: Ref.ObjectRef<Job?>,
        scope: CoroutineScope,
        block: suspend (Any?) -> Unit,
    ) : this(scope, previousJob, block, 3)

    /**
     * Thread context elements are computed once here, not on every emit.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, threadContextElements(context), collector::emit, 8)
}
