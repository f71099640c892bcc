package dev.zallalia.translator

/** How the app's screen is shown; Normal is the full app. */
enum class LaunchMode {
  Normal,
}
