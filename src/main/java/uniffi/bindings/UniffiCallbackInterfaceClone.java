/*
 * JNA callback that native code calls with one handle and that returns a long handle.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceClone extends Callback {
    long callback(long handle);
}
