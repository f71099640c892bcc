/*
 * Re-enters SpecialMapCollector.emit: on resume it keeps the value in result, sets label's sign
 * bit, and returns whatever emit(null, this) returns.
 */
package dev.zallalia.translator.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SpecialMapEmitContinuation(
    private val owner: DocumentSession.SpecialMapCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(output: Any?): Any? {
        result = output
        val continuation = this
        label = label or Int.MIN_VALUE
        return owner.emit(null, continuation)
    }
}
