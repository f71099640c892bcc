package dev.zallalia.translator

/** What the settings' language pair still needs: one side downloaded, no source yet, or nothing. */
enum class LanguageState {
  DOWNLOAD_SOURCE,
  DOWNLOAD_TARGET,
  SOURCE_NONE,
  READY,
}
