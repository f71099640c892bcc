package uniffi.bindings

// The methods of LiveScreenTracker; a fake can implement this instead of subclassing.
interface LiveScreenTrackerInterface {
    fun clearOverlay()

    fun rawAddressForJni(): kotlin.ULong

    fun reset()

    fun setLanguages(`fromCode`: kotlin.String, `toCode`: kotlin.String, `autoDetect`: kotlin.Boolean)

    /**
     * The parameter is nullable, so passing null for region is allowed.
     */
    fun setRegion(`region`: ScreenRegion?)

    companion object
}
