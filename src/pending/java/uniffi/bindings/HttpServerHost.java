/*
 * Contract a foreign-side object fulfils by supplying a catalog handle and serve settings;
 * COMPANION exposes the single Companion instance.
 */
package uniffi.bindings;

import uniffi.translator.ServeSettings;

// Interface for the "HttpServerHost" foreign trait

public interface HttpServerHost {
    public CatalogHandle catalog();
    public ServeSettings settings();

    final static class Companion {
        final static Companion INSTANCE = new Companion();
        private Companion() {}
    }
    final static Companion COMPANION = Companion.INSTANCE;
}
