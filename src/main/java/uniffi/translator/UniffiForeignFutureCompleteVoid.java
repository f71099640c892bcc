/*
 * JNA callback taking a long plus a by-value void result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructVoid.UniffiByValue result
    );
}
