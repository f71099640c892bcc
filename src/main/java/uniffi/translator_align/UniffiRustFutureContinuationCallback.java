package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    /**
     * pollResult arrives as a raw byte; data is passed back unchanged to identify the waiting
     * future.
     */
    public void callback(long data, byte pollResult);
}
