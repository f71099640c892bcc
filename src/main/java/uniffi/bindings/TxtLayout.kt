/*
 * Closed two-variant layout choice; Reflow carries an optional unsigned wrap.
 */
package uniffi.bindings

sealed class TxtLayout {
    object Preserve: TxtLayout()
    data class Reflow(val `wrap`: UInt?): TxtLayout() {
        companion object
    }

    companion object 
}
