/*
 * Shows app information as two side-by-side columns, with labels on the left and their values on
 * the right. Rows line up only because both columns stack three texts in the same order, with the
 * same 20.dp spacers and the same text style. Adding, removing or reordering an entry in one
 * column needs the same change in the other.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.setting.R
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvSettingAppInfoScreen() {
    // One typography is shared by all six texts, so each row is the same height in both columns.
    val wdsTypography = getWDSTvTypography()
    // Both columns are equally tall, so centering them vertically makes them start at the same
    // top.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(EvleraColors.backgroundColor()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 왼쪽 칼럼
        Column(
            modifier = Modifier.padding(start = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Label order here must match the value order in the right column: device, OS version,
            // app version.
            Text(
                text = stringResource(R.string.setting_app_info_device),
                color = EvleraColors.textColor(),
                style = wdsTypography.infoTextStyle,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.setting_app_info_os_version),
                color = EvleraColors.textColor(),
                style = wdsTypography.infoTextStyle,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.setting_app_info_app_version),
                color = EvleraColors.textColor(),
                style = wdsTypography.infoTextStyle,
            )
        }

        // 오른쪽 칼럼
        Column(
            modifier = Modifier.padding(start = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Joins manufacturer and model with one space, so maker "Acme" and model "Box1" shows
            // "Acme Box1".
            Text(
                text = "${Build.MANUFACTURER} ${Build.MODEL}",
                color = EvleraColors.textColor(),
                style = wdsTypography.infoTextStyle,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Build.VERSION.RELEASE is Android's user-visible version string, such as "12".
            Text(
                text = Build.VERSION.RELEASE,
                color = EvleraColors.textColor(),
                style = wdsTypography.infoTextStyle,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Reads the version name from the build config held by AppGlobals.
            Text(
                text = AppGlobals.buildConfig.versionName,
                color = EvleraColors.textColor(),
                style = wdsTypography.infoTextStyle,
            )
        }
    }
}
