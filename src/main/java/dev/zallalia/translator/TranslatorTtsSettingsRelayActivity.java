/*
 * Immediately relays to MainActivity, reusing an existing instance above the cleared stack, then
 * finishes itself so it does not remain on the back stack.
 */
package dev.zallalia.translator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class TranslatorTtsSettingsRelayActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra asks MainActivity to open its language manager.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(MainActivity.EXTRA_OPEN_LANGUAGE_MANAGER, true));
        finish();
    }
}
