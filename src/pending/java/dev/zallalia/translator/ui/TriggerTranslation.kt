/*
 * Refreshes language detection for the current input, makes sure the source language is not also a
 * target tab, then starts a translation. In auto-source mode the detection result may replace
 * _from, which the tab step then reads. Translation runs only when both _from and activeTo are
 * set.
 */
package dev.zallalia.translator.ui

import dev.zallalia.translator.TargetTabs

internal suspend fun TranslatorViewModel.triggerTranslation() {
  if (!settingsManager.settings.value.disableCLD) {
    val input = _input.value
    if (input.isBlank()) {
      _currentDetectedLanguage.value = null
    } else {
      // A previous detection is kept as a fallback only if the input has not shrunk. For example,
      // if it was detected at 12 characters and the input is now 8, a failed detection gives null.
      val previousDetection = _currentDetectedLanguage.value
      val candidate =
        if (previousDetection == null || input.length >= previousDetection.inputLength) {
          previousDetection
        } else {
          null
        }
      val detectedLanguage =
        translationCoordinator.detectLanguageRobust(
          input,
          _from.value,
          languageStateManager.languageState.value.allLanguages(),
        )

      val resolvedDetection =
        detectedLanguage?.let { TranslatorViewModel.LanguageDetection(it, input.length) } ?: candidate
      _currentDetectedLanguage.value = resolvedDetection

      if (_isAutoSource.value) {
        resolvedDetection?.language?.let { detectedLanguage ->
          val availability = languageStateManager.languageState.value.availabilityFor(detectedLanguage)
          // The source is switched only to a language that has translator files and is not the
          // active target; otherwise _from stays as it was.
          if (
            availability?.translatorFiles == true &&
            detectedLanguage != activeTo
          ) {
            _from.value = detectedLanguage
          }
        }
      }
    }
  }

  _from.value?.let { fromLanguage ->
    _targets.value?.let { currentTabs ->
      if (currentTabs.tabs.contains(fromLanguage)) {
        // A lone tab equal to the source is replaced by the default target if it can be
        // translated, else a favorite, else the first by display name; with no candidates the tabs
        // stay unchanged.
        if (currentTabs.tabs.size == 1) {
          val languageState = languageStateManager.languageState.value
          val catalog = languageStateManager.catalog.value
          val settings = settingsManager.settings.value
          val candidates =
            languageState.allLanguages().filter {
              it != fromLanguage && languageStateManager.canTranslate(fromLanguage, it)
            }
          val preferred = catalog?.languageByCode(settings.defaultTargetLanguageCode)
          // Fall back to a favorite language, then to the first one by display name
          val target =
            if (preferred != null && candidates.contains(preferred)) {
              preferred
            } else {
              val metadataMap = languageMetadataManager.current.value
              candidates.firstOrNull { metadataMap[it]?.favorite == true }
                ?: candidates.minByOrNull { it.displayName }
            }
          _targets.value = target?.let { TargetTabs(emptyList(), it, emptyList()) } ?: currentTabs
        } else {
          // With several tabs, the source tab is simply removed.
          _targets.value = currentTabs.remove(fromLanguage)
        }
      }
    }
  }

  val from = _from.value ?: return
  val to = activeTo ?: return
  translateWithLanguages(from, to)
}
