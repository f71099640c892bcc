package dev.zallalia.translator.ui.components

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentManager

public final class ActionButtonsKtActionPillButton2(
    private val iconRes: Int,
    private val contentDescription: String?,
    private val enabled: Boolean,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        if (((flags as Number).toInt() and 0xb) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // The tint alpha tracks the enabled flag: 0.7 of onSurface when enabled, 0.3 when
            // disabled.
            val painter = FragmentManager.FragmentIntentSenderContract.painterResource(iconRes, impl, 0)
            val tint: Long
            if (enabled) {
                // Each branch gets its own replace group, so switching the enabled flag swaps
                // groups rather than misaligning the composition slots.
                impl.startReplaceGroup(197085331)
                tint = Color.`copy_wmQWz5c$default`((impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface, 0.7f)
                impl.end(false)
            } else {
                impl.startReplaceGroup(197170643)
                tint = Color.`copy_wmQWz5c$default`((impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface, 0.3f)
                impl.end(false)
            }
            IconKt.Icon_ww6aTOc_2(painter, contentDescription, null, tint, impl, 8, 4)
        }
        return Unit
    }
}
