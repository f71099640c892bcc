/*
 * JNA callback taking a long plus a by-value i8 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI8 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructI8.UniffiByValue result
    );
}
