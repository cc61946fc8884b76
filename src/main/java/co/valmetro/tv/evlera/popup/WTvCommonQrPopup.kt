/*
 * Lays out the QR popup as one centred column on a near-black full-screen background: title,
 * guide, optional steps, the QR image, an optional time line and a button row. An empty string
 * means absent: empty steps or joinLogo hide their parts, and an empty timeText hides the time
 * line and labels the first button with infoTextPrefix instead of the refresh text. Both buttons
 * are 120 by 40 dp; the first takes initial focus and calls onRefresh whatever its label.
 */
package co.valmetro.tv.evlera.popup

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.getWDSTvTypography

/**
 * A full-screen popup with a QR code to scan with a phone (sign in, sign up): the title, the
 * guide, the steps, the code and its remaining time; the refresh button asks for a new code (or
 * confirms), and the optional join button switches to signing up.
 */
@Composable
fun WTvCommonQrPopup(
    qr: Bitmap,
    title: String,
    guide: String,
    infoTextPrefix: String,
    onRefresh: () -> Unit,
    timeText: String = "",
    steps: String = "",
    joinLogo: String = "",
    onJoinClick: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF101010)),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = title, color = Color.White, style = getWDSTvTypography().title)
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = guide, color = Color.White, style = getWDSTvTypography().body, textAlign = TextAlign.Center)
            if (steps.isNotEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = steps, color = Color(0xFFB0B0B0), style = getWDSTvTypography().caption)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Shown at 200dp on white, so the white shows through any transparent pixels of the
            // bitmap; the title serves as its content description.
            Image(
                bitmap = qr.asImageBitmap(),
                contentDescription = title,
                modifier = Modifier.size(200.dp).background(Color.White),
            )
            Spacer(modifier = Modifier.height(12.dp))
            if (timeText.isNotEmpty()) {
                // Prefix and time are joined with one space: "A" and "02:59" read "A 02:59".
                Text(text = "$infoTextPrefix $timeText", color = Color.White, style = getWDSTvTypography().body)
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // With no timeText the prefix becomes the button label, so a caller that shows no
                // timer passes the action text as infoTextPrefix.
                WDSTvButton.DefaultButton(
                    modifier = Modifier.size(width = 120.dp, height = 40.dp),
                    label = if (timeText.isEmpty()) infoTextPrefix else stringResource(R.string.tv_qr_refresh),
                    isInitiallyFocused = true,
                    onClick = onRefresh,
                )
                if (joinLogo.isNotEmpty()) {
                    // This spacer adds to the row's 10dp spacing on both sides, so the two buttons
                    // end up 30dp apart.
                    Spacer(modifier = Modifier.width(10.dp))
                    WDSTvButton.DefaultButton(
                        modifier = Modifier.size(width = 120.dp, height = 40.dp),
                        label = joinLogo,
                        onClick = onJoinClick,
                    )
                }
            }
        }
    }
}
