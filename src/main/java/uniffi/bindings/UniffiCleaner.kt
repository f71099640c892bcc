package uniffi.bindings

// The cleaner frees an object's native handle once the object is unreachable.
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    /**
     * If cleanUpTask references value, value never becomes unreachable and the task never runs.
     */
    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}

// The fallback Jna cleaner, which is available for both Android, and the JVM.
internal class UniffiJnaCleaner : UniffiCleaner {
    /**
     * Every instance uses JNA's shared cleaner rather than starting its own.
     */
    private val cleaner = com.sun.jna.internal.Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}

private class UniffiJnaCleanable(
    private val cleanable: com.sun.jna.internal.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

internal class JavaLangRefCleaner : UniffiCleaner {
    /**
     * Each instance creates its own java.lang.ref.Cleaner and its own cleaner thread.
     */
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}

private class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    /**
     * The task runs at most once, whether clean is called here or the cleaner runs it after value
     * becomes unreachable.
     */
    override fun clean() = cleanable.clean()
}
