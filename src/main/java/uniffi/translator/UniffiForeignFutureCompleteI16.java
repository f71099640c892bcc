/*
 * JNA callback taking a long plus a by-value i16 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI16 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructI16.UniffiByValue result
    );
}
