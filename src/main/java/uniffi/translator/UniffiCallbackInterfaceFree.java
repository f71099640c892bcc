/*
 * JNA callback that native code calls with a long handle, returning nothing.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    void callback(long handle);
}
