package dev.zallalia.translator.ui

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.LanguageMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json

/**
 * Runs for the life of the calling coroutine, passing each from/to pair on to the kind 0
 * collector.
 */
class CombinedLanguagesCollector(
    private val model: TranslatorViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // combine emits nothing until both flows have emitted once, then emits again on every
        // change of either.
        combine(model._from, model.to, CombineTransform(0))
            .map { (it as Pair<*, *>).first }
            .collect(TranslatorViewModelCollector(model, Ref.ObjectRef<Language?>(), Ref.ObjectRef<Language?>(), 0))
    }
}

/** Transforms for combining two flows; [kind] selects which pairing is built. */
class CombineTransform(
    private val kind: Int,
) : suspend (Any?, Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any =
        when (kind) {
            // Either language may be null; the pair is passed on unchanged.
            0 -> Pair(first as Language?, second as Language?)
            1 -> {
                val prefs = first as MutablePreferences
                // Stored metadata per language, falling back to a default when absent.
                (second as List<Language>).associateWith { lang ->
                    val key = stringPreferencesKey("lang_${lang.code}")
                    // A missing key yields the default, but a stored string that is not valid JSON
                    // makes decoding throw and fails the whole map.
                    prefs[key]?.let {
                        Json.decodeFromString(LanguageMetadata.serializer(), it)
                    } ?: LanguageMetadata(false)
                }
            }
            else -> Pair(first as LanguageCatalog?, second as LanguageAvailabilityState?)
        }
}
