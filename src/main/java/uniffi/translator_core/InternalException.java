/*
 * Checked exception, so callers must catch or declare it; it carries an optional message.
 */
package uniffi.translator_core;

public final class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    public InternalException() {
        super();
    }

}
