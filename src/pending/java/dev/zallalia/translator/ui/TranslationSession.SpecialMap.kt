/*
 * Forwards a StateFlow's values through a SpecialMapCollector whose code is chosen from classId.
 */
package dev.zallalia.translator.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SpecialMap(
    private val source: StateFlow<Any?>,
    private val classId: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Ids 0, 1 and 2 pick 19, 16 and 17; any other id, such as 5, picks 20.
        val real =
            when (classId) {
                0 -> 19
                1 -> 16
                2 -> 17
                else -> 20
            }
        source.collect(DocumentSession.SpecialMapCollector(collector, real))
    }
}
