/*
 * Supplies the initializer that UniffiLib's lazy cleaner delegate calls. Id 0 builds the cleaner
 * through UniffiLib.cleanerFactory, id 1 yields Kotlin's Unit, and any other id throws.
 */
package uniffi.bindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UniffiLibLambda implements Function0 {
    public final int classId;

    public UniffiLibLambda(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.classId) {
                case 0:
                    return UniffiLib.cleanerFactory();
                case 1:
                    return Unit.INSTANCE;
                default:
                    // An unknown id, such as 2, lands here, and the catch below rethrows this same
                    // exception.
                    throw new IllegalArgumentException("UniffiLibLambda classId " + this.classId);
            }
        } catch (Throwable thrown) {
            // Checked exceptions escape unchanged, without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
