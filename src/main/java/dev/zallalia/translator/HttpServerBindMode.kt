package dev.zallalia.translator

/**
 * Where the local HTTP translation server listens: this device only, or every network interface.
 * The name travels as the server intent's "bind_mode" extra.
 */
enum class HttpServerBindMode {
  LOCALHOST,
  ALL_INTERFACES,
}
