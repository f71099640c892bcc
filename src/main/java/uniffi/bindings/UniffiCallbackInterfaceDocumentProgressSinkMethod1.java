package uniffi.bindings;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * ByteByReference lets the callee write the byte that the native caller then reads.
 */
public interface UniffiCallbackInterfaceDocumentProgressSinkMethod1 extends Callback {
    /**
     * DocumentProgressSink.isCancelled: the 0/1 result byte is written into uniffiOutReturn.
     */
    public void callback(long uniffiHandle, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
