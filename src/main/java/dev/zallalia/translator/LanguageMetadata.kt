/*
 * Holds per-language user metadata that kotlinx.serialization can encode and decode.
 */
package dev.zallalia.translator

import kotlinx.serialization.Serializable

/**
 * A missing favorite field decodes to its default of false.
 */
@Serializable
data class LanguageMetadata(
	val favorite: Boolean = false,
)
