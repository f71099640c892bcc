/*
 * JNA callback taking a long plus a by-value i64 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI64 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructI64.UniffiByValue result
    );
}
