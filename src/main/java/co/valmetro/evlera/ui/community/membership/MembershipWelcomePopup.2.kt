/*
 * Shows a membership welcome dialog in Jetpack Compose: a fixed-width gradient card with an image,
 * a greeting built from the fandom name, an inner card with the membership name and period, and a
 * full-width confirm strip at the bottom. showWelcome draws the dialog whenever it is composed.
 * showWelcomeIfVisible composes it only while its visible flag is true. The dialog never closes
 * itself, so callers hide it by flipping that flag from the callbacks they pass in.
 */
package co.valmetro.evlera.ui.community.membership

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * A stateless holder, so both composables are called through the object name and keep no state
 * between recompositions.
 */
object MembershipWelcomePopup {

    /**
     * positiveAction defaults to dismissAction, so unless a caller passes a different one, the
     * button and the back key run the same callback. Neither callback removes the dialog; that
     * happens only when the caller stops composing it.
     */
    @Composable
    fun showWelcome(
        fandomName: String,
        membershipName: String,
        periodAt: String,
        dismissAction: () -> Unit = {},
        positiveAction: (() -> Unit)? = dismissAction,
        flag: Boolean = false,
    ) {
        // Back press runs dismissAction, and taps outside the card are ignored, so the back key
        // and the button are the only ways out.
        Dialog(
            onDismissRequest = dismissAction,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false
            )
        ) {
            // The card is fixed at 280dp wide and its height follows the content. The vertical
            // gradient is painted inside a 14dp rounded shape behind all children.
            Column(
                modifier = Modifier
                    .width(280.dp)
                    .wrapContentHeight()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                EvleraColors.gradientStart,
                                EvleraColors.gradientEnd,
                            ),
                        ),
                        shape = RoundedCornerShape(14.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Holds the image, the greeting and the membership card. The 33dp top padding sets
                // the gap between the card's top edge and the image.
                Column(
                    modifier = Modifier.wrapContentWidth()
                        .padding(start = 20.dp, top = 33.dp, end = 20.dp, bottom = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.membership_welcome_image),
                        contentDescription = null,
                        modifier = Modifier.wrapContentWidth()
                    )

                    Spacer(modifier = Modifier.height(18.dp))

                    // fandomName fills the format argument of the welcome string resource. The
                    // 28dp side padding narrows the centred text inside the 20dp outer padding.
                    Text(
                        text = stringResource(R.string.membership_welcome_message, fandomName),
                        modifier = Modifier.wrapContentWidth().padding(start = 28.dp, end = 28.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = typography.detail4Style,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(28.dp))

                    // The background comes before the padding in the modifier chain, so the 8dp
                    // rounded panel also covers the padded area around the two texts.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                color = EvleraColors.cardBackground,
                                shape = RoundedCornerShape(8.dp)
                            ).padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = membershipName,
                            color = EvleraColors.textPrimary,
                            style = typography.w500S14L17Style,
                        )

                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = periodAt,
                            color = EvleraColors.textSecondary,
                            style = typography.periodStyle,
                        )
                    }
                }

                // This is a 69dp strip below the padded content. Its single Box takes weight 1f,
                // so the whole width is the tap target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(69.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable {
                                // The safe call turns a tap into a no-op when a caller passes null
                                // for positiveAction.
                                positiveAction?.invoke()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.membership_welcome_button),
                            color = EvleraColors.textPrimary,
                            style = typography.buttonStyle,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }


    /**
     * This takes non-null callbacks, so here the button always runs the given positiveAction, not
     * the dismiss default.
     */
    @Composable
    fun showWelcomeIfVisible(
        visible: Boolean,
        fandomName: String,
        membershipName: String,
        periodAt: String,
        positiveAction: () -> Unit,
        dismissAction: () -> Unit,
    ) {
        // While visible is false nothing is composed, so the Dialog leaves the screen as soon as
        // the caller's state turns false and recomposes.
        if (visible) {
            showWelcome(
                fandomName = fandomName,
                membershipName = membershipName,
                periodAt = periodAt,
                dismissAction = dismissAction,
                positiveAction = positiveAction,
            )
        }
    }
}
