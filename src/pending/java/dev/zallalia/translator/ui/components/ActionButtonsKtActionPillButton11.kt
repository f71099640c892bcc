package dev.zallalia.translator.ui.components

import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentManager

public final class ActionButtonsKtActionPillButton11(
    private val iconRes: Int,
    private val contentDescription: String?,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        // A masked value of 2 means the parameters are unchanged, so while the composer is
        // skipping the icon is not redrawn.
        if (((flags as Number).toInt() and 0xb) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val painter = FragmentManager.FragmentIntentSenderContract.painterResource(iconRes, impl, 0)
            // A fixed white tint is used here, so this icon ignores the enabled state.
            IconKt.Icon_ww6aTOc_2(painter, contentDescription, null, Color.White, impl, 3080, 4)
        }
        return Unit
    }
}
