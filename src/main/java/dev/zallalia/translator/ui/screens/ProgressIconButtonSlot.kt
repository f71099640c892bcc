package dev.zallalia.translator.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.R

/**
 * Cancel icon shown inside the language manager's cancel button.
 */
internal fun ProgressIconButtonSlot(contentDescription: String): @Composable (() -> Unit) = {
  Icon(
    painterResource(R.drawable.cancel),
    contentDescription = contentDescription,
    modifier = Modifier.size(14.dp),
  )
}

/**
 * Body text of the dialog confirming deletion of a shared dictionary.
 */
internal fun SharedDictionaryDeleteBody(language: String): @Composable (() -> Unit) = {
  Text(
    stringResource(R.string.langmgr_delete_shared_body, language),
  )
}
