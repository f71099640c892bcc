/*
 * JNA callback that native code invokes with a single long handle.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiForeignFutureDroppedCallback extends Callback {
    void callback(long handle);
}
