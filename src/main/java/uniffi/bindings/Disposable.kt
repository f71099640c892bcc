package uniffi.bindings

// Objects holding a native handle; destroy() frees it at once instead of leaving it to the cleaner.
interface Disposable {
    /**
     * In DocumentProgressSinkImpl, calls after the first do nothing.
     */
    fun destroy()
}
