package dev.zallalia.translator;

import java.util.concurrent.ConcurrentHashMap;

public abstract class UiExportRecorder {

    public static final int INITIALIZED;

    static {
        // The maps are discarded, so only their construction cost remains.
        INITIALIZED = 0;
        // The session collections are created but not kept.
        new ConcurrentHashMap<>();
        ConcurrentHashMap.newKeySet();
    }
}
