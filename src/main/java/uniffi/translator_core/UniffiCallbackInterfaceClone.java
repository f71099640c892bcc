/*
 * JNA callback that native code invokes with a long handle, getting a long back.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceClone extends Callback {
    long callback(
            long handle);
}
