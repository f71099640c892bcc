package dev.zallalia.translator

/**
 * The app's language is the core's record: code, names, script and writing system.
 */
typealias Language = uniffi.translator_core.Language
