/*
 * JNA callback taking a long plus a by-value u64 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU64 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructU64.UniffiByValue result
    );
}
