/*
 * JNA callback that receives a long callbackData and a RustBuffer result structure passed by
 * value.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultRustBuffer.UniffiByValue result);
}
