package dev.zallalia.translator.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The card that frames each group of settings, as wide as its parent. */
@Composable
fun AppCard(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Card(modifier.fillMaxWidth()) { content() }
}
