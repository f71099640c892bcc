/*
 * Stateless marker whose private constructor leaves INSTANCE as its only instance.
 */
package uniffi.translator;

public final class NoHandle {

    public static final NoHandle INSTANCE = new NoHandle();

    private NoHandle() {}

}
