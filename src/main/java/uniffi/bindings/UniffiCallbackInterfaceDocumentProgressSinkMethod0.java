package uniffi.bindings;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Extending JNA's Callback lets native code invoke this through a function pointer.
 */
public interface UniffiCallbackInterfaceDocumentProgressSinkMethod0 extends Callback {
    /**
     * DocumentProgressSink.onProgress: the event comes by value; there is no return value, so
     * uniffiOutReturn is unused.
     */
    public void callback(long uniffiHandle, RustBuffer.ByValue event, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
