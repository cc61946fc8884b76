/*
 * Renders a post's title, thumbnail detail and a fixed-size action button stacked in a column
 * indented 35dp from the start edge. The button label is picked from the post's purchase rights,
 * and a click passes the same post back through onButtonClick.
 */
package co.valmetro.tv.evlera.ui.home.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.media.WTvMediaPostThumbnailInfoDetail
import co.valmetro.tv.evlera.ui.home.R
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.hasRightForProduct
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * 홈 화면의 NEW 미디어 정보(제목, 썸네일 정보, 버튼) 컴포넌트입니다.
 */
@Composable
fun WTvHomeNewMediaInfo(
    modifier: Modifier = Modifier,
    post: Post,
    focusable: Boolean,
    onButtonClick: (Post) -> Unit,
) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(start = 35.dp)
    ) {
        // The fixed 435dp width makes long titles wrap onto more lines rather than widen the
        // column.
        Text(
            text = post.title,
            modifier = Modifier
                .width(435.dp)
                .wrapContentHeight(),
            style = getWDSTvTypography().titleStyle,
            color = EvleraColors.titleText,
        )

        Spacer(modifier = Modifier.height(6.dp))

        WTvMediaPostThumbnailInfoDetail(
            post = post
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The size is fixed at 145 by 45dp whatever the label; the click lambda hands back the
        // post this composable was given.
        WDSTvButton.DefaultButton(
            modifier = Modifier.size(145.dp, 45.dp),
            // 권한 없는 유료 상품이면 구매 안내 문구, 그 외에는 시청 문구
            label = stringResource(
                if (!post.hasRightForProduct() && post.isPaidProduct) {
                    // A paid product without a right gets the plan prompt, while a free post shows
                    // watch now even with no right.
                    R.string.home_button_pick_your_plan
                } else {
                    R.string.home_button_watch_now
                }
            ),
            textStyle = getWDSTvTypography().buttonStyle,
            onClick = { onButtonClick(post) },
        )
    }
}
