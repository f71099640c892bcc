/*
 * Two events, Star and Unstar, each carrying the Language they act on.
 */
package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.Language

sealed class FavoriteEvent {
    data class Star(
        val language: Language,
    ) : FavoriteEvent()

    data class Unstar(
        val language: Language,
    ) : FavoriteEvent()
}
