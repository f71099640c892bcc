package dev.zallalia.translator;

import android.accessibilityservice.AccessibilityService;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import dev.zallalia.translator.accessibilityOverlay.TranslatorAccessibilityService;

import java.util.concurrent.Executor;

public abstract class PermissionHelper$$ExternalSyntheticApiModelOutline0 {
    /**
     * Sets the light status bar flag (16) on; the mask limits the change to that bit.
     */
    public static void m$2(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void m$3(WindowInsetsController windowInsetsController) {
        // Clears only bit 16, leaving other appearance flags unchanged.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void m$1(WindowInsetsController windowInsetsController) {
        // Clears only bit 8, the light navigation bar appearance.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void m(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void m(WindowManager.LayoutParams layoutParams) {
        // Zero means the window is fitted to no inset types and may draw under system bars.
        layoutParams.setFitInsetsTypes(0);
    }

    public static void m(TranslatorAccessibilityService translatorAccessibilityService, Executor executor, AccessibilityService.TakeScreenshotCallback takeScreenshotCallback) {
        // Display 0 is the default display; the callback runs on the given executor.
        translatorAccessibilityService.takeScreenshot(0, executor, takeScreenshotCallback);
    }
}
