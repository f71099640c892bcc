/*
 * Wraps a suspend block so it runs as a CoroutineScope extension.
 */
package dev.zallalia.translator.ui

import kotlinx.coroutines.CoroutineScope

class ReplaceJobAction(
    private val block: suspend () -> Unit,
) {
    suspend fun CoroutineScope.invoke() {
        block()
    }
}
