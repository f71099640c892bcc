package uniffi.bindings;

import androidx.compose.runtime.AnchoredGroupPath;

import com.yalantis.ucrop.view.OverlayView;

import dev.zallalia.translator.ui.components.AppCropActivity;

import kotlin.SynchronizedLazyImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 class serves several lazy initializers, and classId selects which value invoke
 * produces.
 */
public final class UniffiLibLambda implements Function0 {
    public final int classId;

    public UniffiLibLambda(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.classId) {
                case 0:
                    // Id 0 supplies UniffiLib's lazy cleaner.
                    return UniffiLib.cleanerFactory();
                case 1:
                    return Unit.INSTANCE;
                case 2:
                    // Reading the delegate forces AppCropActivity to initialize before the method
                    // lookup.
                    SynchronizedLazyImpl synchronizedLazyImpl = AppCropActivity.updateGridPointsMethod$delegate;
                    // A null parameter-type array selects the no-argument overload.
                    java.lang.reflect.Method declaredMethod = OverlayView.class.getDeclaredMethod("updateGridPoints", null);
                    // Needed because the method is not public; without it, invoke would throw
                    // IllegalAccessException.
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                default:
                    // Any id not listed above falls through to this state, starting at 0.5.
                    return AnchoredGroupPath.mutableFloatStateOf(0.5f);
            }
        } catch (Throwable th) {
            // Reflection's checked exceptions escape unchanged, without being wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that does not declare it;
        // this line never returns normally.
        throw (T) thrown;
    }
}
