/*
 * JNA callback taking a long plus a by-value void result structure.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureResultVoid.UniffiByValue result
    );
}
