/*
 * JNA callback taking a long plus a by-value RustBuffer result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructRustBuffer.UniffiByValue result
    );
}
