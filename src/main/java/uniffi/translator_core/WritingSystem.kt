/*
 * Models a writing system as either one Script wrapped in Single or one of four fixed singleton
 * variants.
 */
package uniffi.translator_core

sealed class WritingSystem {
    /**
     * The only variant carrying data.
     */
    data class Single(val v1: Script) : WritingSystem()

    object HanSimplified : WritingSystem()

    object HanTraditional : WritingSystem()

    object Japanese : WritingSystem()

    object Korean : WritingSystem()
}
