/*
 * Groups whether the HTTP server is on with its port and bind mode.
 */
package dev.zallalia.translator

data class HttpServerSettings(
  val enabled: Boolean,
  val port: Int,
  val bindMode: HttpServerBindMode,
)
