/*
 * Resumes SpecialMapCollector.emit: invokeSuspend saves the resumed value in result, sets label's
 * sign bit, then calls the owner's emit with null and this continuation.
 */
package dev.zallalia.translator.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SecondSpecialMapEmitContinuation(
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
