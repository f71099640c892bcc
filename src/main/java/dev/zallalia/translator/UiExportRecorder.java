package dev.zallalia.translator;

import java.util.concurrent.ConcurrentHashMap;

public abstract class UiExportRecorder {

    public static final int INIT_TRIGGER;

    static {
        // The maps are discarded, so only their construction cost remains.
        INIT_TRIGGER = 0;
        // The session collections are created but not kept.
        new ConcurrentHashMap<>();
        ConcurrentHashMap.newKeySet();
    }
}
