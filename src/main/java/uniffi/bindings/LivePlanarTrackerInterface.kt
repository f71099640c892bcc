package uniffi.bindings

// The methods of LivePlanarTracker; a fake can implement this instead of subclassing.
interface LivePlanarTrackerInterface {
    fun clearOverlay()

    fun lastAcquireTelemetry(): AcquireTelemetryRecord?

    fun rawAddressForJni(): kotlin.ULong

    fun reset()

    /**
     * fromCode and toCode are language codes, and all three values are set together in one call.
     */
    fun setLanguages(`fromCode`: kotlin.String, `toCode`: kotlin.String, `enabled`: kotlin.Boolean)

    fun setTargetMode(`mode`: PipelineTargetMode)

    companion object
}
