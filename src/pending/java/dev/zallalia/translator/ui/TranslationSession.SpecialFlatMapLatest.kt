package dev.zallalia.translator.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class SpecialFlatMapLatest {
    /**
     * emitAll suspends until the chosen flow completes, and a StateFlow like regions never
     * completes.
     */
    suspend fun collect(collector: FlowCollector<Any?>, run: ImageRun?) {
        // Without an active image run, a single null clears the regions downstream.
        val mapped = run?.regions ?: flowOf(null)
        collector.emitAll(mapped)
    }
}
