/*
 * JNA callback taking a long plus a by-value u32 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU32 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructU32.UniffiByValue result
    );
}
