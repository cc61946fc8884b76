/*
 * Previews the spinner with a default saved state, which starts hidden, so nothing draws.
 */
package co.valmetro.evlera.common.ui.compose.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CircularProgressPreview() =
    WProgress.CircularProgress(WProgress.rememberProgressState())
