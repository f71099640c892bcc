/*
 * JNA callback that native code invokes with a long handle, returning nothing.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    void callback(
            long handle);
}
