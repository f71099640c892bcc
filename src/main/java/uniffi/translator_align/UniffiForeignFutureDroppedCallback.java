/*
 * JNA callback that native code invokes with a single long handle.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiForeignFutureDroppedCallback extends Callback {
    public void callback(long handle);
}
