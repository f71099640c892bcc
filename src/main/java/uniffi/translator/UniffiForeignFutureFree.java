/*
 * JNA callback whose single method receives one long handle.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureFree extends Callback {
    public void callback(long handle);
}
