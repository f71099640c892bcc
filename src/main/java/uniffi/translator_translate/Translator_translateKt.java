/*
 * Resolves the native library name for this package's bindings, using the system property when it
 * is set and bindings otherwise.
 */
package uniffi.translator_translate;

public abstract class Translator_translateKt {
    // Native library name, overridable through a system property.
    public static final String findLibraryName() {
        String property;
        synchronized (Translator_translateKt.class) {
            property = System.getProperty("uniffi.component.translator_translate.libraryOverride");
            if (property == null) {
                property = "bindings";
            }
        }
        return property;
    }
}
