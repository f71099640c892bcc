package dev.zallalia.translator

/** How the app's screen is shown; Normal is the full app, the others a popup over another app. */
enum class LaunchMode {
  /**
   * MainActivity always shows Normal; ProcessTextActivity picks one of the two popups.
   */
  Normal,
  // The tap-to-translate notification's popup, where the user types or pastes text.
  Popup,
  // Text selected in another app (PROCESS_TEXT), shown translated; the read-only popup settings apply.
  ReadonlyPopup,
}
