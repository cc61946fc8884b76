/*
 * Lays out a full-width column that shows caller-supplied header content above one title line,
 * both centered horizontally, with fixed gaps around them.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.EvleraTypography

@Composable
private fun ArtistProfileHeaderItemContent(
    content: @Composable () -> Unit,
    title: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The gaps add up to 5 + 8 + 5 = 18 dp on top of the heights of the content and the title.
        Spacer(modifier = Modifier.height(5.dp))

        // 헤더 콘텐츠
        content()

        Spacer(modifier = Modifier.height(8.dp))

        // 타이틀 텍스트
        Text(
            title,
            color = EvleraColors.primaryText,
            style = EvleraTypography.r_16_1d2
        )

        Spacer(modifier = Modifier.height(5.dp))
    }
}
