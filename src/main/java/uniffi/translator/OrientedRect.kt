package uniffi.translator

/**
 * Oriented bounding box (rotated rectangle).
 * Angle is in radians.
 */
data class OrientedRect (
    var `cx`: kotlin.Float, 
    var `cy`: kotlin.Float, 
    var `width`: kotlin.Float, 
    var `height`: kotlin.Float, 
    var `angleRadians`: kotlin.Float
) {
    /**
     * Empty companion object exists so helpers can be attached as extensions.
     */
    companion object
}
