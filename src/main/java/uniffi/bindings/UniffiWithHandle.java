/*
 * Stateless marker whose private constructor leaves INSTANCE as its only instance.
 */
package uniffi.bindings;

public final class UniffiWithHandle {

    public static final UniffiWithHandle INSTANCE = new UniffiWithHandle();

    private UniffiWithHandle() {}

}
