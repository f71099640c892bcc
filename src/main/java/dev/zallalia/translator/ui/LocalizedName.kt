package dev.zallalia.translator.ui

import dev.zallalia.translator.Language

/** The language's name as shown to the user; the catalog gives it in the user's language. */
fun Language.localizedName(): String = displayName
