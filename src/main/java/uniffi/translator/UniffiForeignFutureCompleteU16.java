/*
 * JNA callback taking a long plus a by-value u16 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU16 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructU16.UniffiByValue result
    );
}
