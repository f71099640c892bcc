package dev.zallalia.translator;

import android.accessibilityservice.AccessibilityService;
import android.view.Display;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import dev.zallalia.translator.accessibilityOverlay.TranslatorAccessibilityService;

import java.util.concurrent.Executor;

public abstract class Api30Impl {
    /**
     * Sets the light status bar flag (16) on; the mask limits the change to that bit.
     */
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Clears only bit 16, leaving other appearance flags unchanged.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Clears only bit 8, the light navigation bar appearance.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void fitNoInsets(WindowManager.LayoutParams layoutParams) {
        // Zero means the window is fitted to no inset types and may draw under system bars.
        layoutParams.setFitInsetsTypes(0);
    }

    public static void takeScreenshot(TranslatorAccessibilityService translatorAccessibilityService, Executor executor, AccessibilityService.TakeScreenshotCallback takeScreenshotCallback) {
        // The default display; the callback runs on the given executor.
        translatorAccessibilityService.takeScreenshot(Display.DEFAULT_DISPLAY, executor, takeScreenshotCallback);
    }
}
