/*
 * JNA callback taking a long plus a by-value i32 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI32 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructI32.UniffiByValue result
    );
}
