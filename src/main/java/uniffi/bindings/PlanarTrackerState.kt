package uniffi.bindings

/** State of the live planar tracker; sent as its 1-based position. */
enum class PlanarTrackerState {
    /**
     * SEARCHING is sent as 1, LOCKED as 2 and LOST as 3, so keep this order.
     */
    SEARCHING,
    LOCKED,
    LOST,
}
