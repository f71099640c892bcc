/*
 * JNA callback taking a long plus a by-value u8 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU8 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructU8.UniffiByValue result
    );
}
