package dev.zallalia.translator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class TranslatorTtsSettingsRelayActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 872415232 is the sum of several Intent flag bits; the extra asks MainActivity to open
        // its language manager.
        startActivity(new Intent(this, MainActivity.class).addFlags(872415232).putExtra("dev.zallalia.translator.OPEN_LANGUAGE_MANAGER", true));
        // Finishing right away keeps this relay activity out of the back stack.
        finish();
    }
}
