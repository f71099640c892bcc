package dev.zallalia.translator

import android.util.Log
import uniffi.bindings.AvailableLanguage
import uniffi.bindings.detectLanguageRobustCodeRecord

// Runs the native detection and maps the detected code back to a known Language.
internal fun detectLanguageRobustBody(
	tag: String,
	languageByCode: (String) -> Language?,
	hint: Language?,
	text: String,
	availableLanguages: List<Language>,
): Language? {
	// Logs the full input text at debug level.
	Log.d(
		tag,
		"detectLanguageRobust: ${hint?.toString() ?: "null"} | $text",
	)
	// A null native result, or a code that languageByCode does not recognise, yields null rather
	// than a fallback language.
	return detectLanguageRobustCodeRecord(
		text,
		hint?.code,
		availableLanguages.map { lang ->
			AvailableLanguage(
				lang.code,
				lang.script,
			)
		},
	)?.let { detectedCode ->
		languageByCode(detectedCode)
	}
}
