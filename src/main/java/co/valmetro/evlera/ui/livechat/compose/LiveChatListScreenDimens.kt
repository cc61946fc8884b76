/*
 * Works out sheet heights and offsets for the live chat list from a Configuration's orientation
 * and screenHeightDp, or from an item count.
 */
package co.valmetro.evlera.ui.livechat.compose

import android.content.res.Configuration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * LiveChatListScreen에서 사용하는 Dimension 상수들
 */
object LiveChatListScreenDimens {
    val landscapeSheetHeight = 250.dp
    val portraitSheetHeight = 250.dp
    val collapsedOffset = 70.dp
    val expandedOffset = 20.dp

    /**
     * 화면 높이 계산 유틸리티
     */
    fun getSheetHeight(configuration: Configuration): Dp {
        return when {
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                // Landscape fills the screen minus collapsedOffset, so a 400dp-tall screen gives
                // 330dp.
                configuration.screenHeightDp.dp - collapsedOffset
            }
            else -> getHalfScreenHeight(configuration)
        }
    }

    /**
     * 화면 높이의 3/8 계산
     */
    fun getHalfScreenHeight(configuration: Configuration): Dp {
        // Integer math multiplies before it divides, so 731dp gives 2193 / 8 = 274dp, truncated.
        return (configuration.screenHeightDp * 3 / 8).dp
    }

    /**
     * 방향에 따른 시트 높이 계산
     */
    fun getSheetHeightForOrientation(configuration: Configuration): Dp {
        return when {
            // Both branches return 250dp because the two constants are equal.
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> landscapeSheetHeight
            else -> portraitSheetHeight
        }
    }

    /**
     * 아이템 개수에 따른 오프셋 계산
     */
    fun getOffsetForItemCount(count: Int): Dp {
        // Any positive count gives 20dp; zero or a negative count gives 70dp.
        return if (count > 0) expandedOffset else collapsedOffset
    }
}
