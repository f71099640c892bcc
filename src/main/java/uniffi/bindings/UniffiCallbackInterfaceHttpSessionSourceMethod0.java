package uniffi.bindings;

import com.sun.jna.Callback;

/**
 * A plain RustBuffer is passed by pointer in JNA, so the written result reaches native memory.
 */
public interface UniffiCallbackInterfaceHttpSessionSourceMethod0 extends Callback {
    /**
     * HttpSessionSource.catalog: the Optional<CatalogHandle> result is written into
     * uniffiOutReturn, errors into uniffiCallStatus.
     */
    public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
