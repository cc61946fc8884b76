/*
 * Shows the scroll-to-bottom drawable as a clickable image with 20dp bottom padding, passing taps
 * to onClick.
 */
package co.valmetro.evlera.ui.livechat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickable

@Composable
fun BottomButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, ahead of the fixed padding and click
    // handler.
    Image(
        painter = painterResource(id = R.drawable.btn_scrollbottom),
        contentDescription = null,
        modifier = modifier
            .padding(bottom = 20.dp)
            .clickable { onClick() }
    )
}
