/*
 * Resumes runImageTranslation: each invokeSuspend stores the resumed value in result, marks label,
 * and calls runImageTranslation again with null arguments and this continuation.
 */
package dev.zallalia.translator.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RunImageTranslationContinuation(
    private val session: TranslationSession,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var run: ImageRun? = null
    var frameSession: TranslationSession? = null
    var result: Any? = null

    override fun invokeSuspend(output: Any?): Any? {
        result = output
        val continuation = this
        // Only the sign bit is set, so the low bits stay: label 1 becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return session.runImageTranslation(null, null, continuation)
    }
}
