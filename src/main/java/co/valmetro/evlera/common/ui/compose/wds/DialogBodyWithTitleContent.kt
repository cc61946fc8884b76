/*
 * Builds the body of a dialog whose button area also takes caller content. The outer column holds
 * a padded inner column with an optional title and message, followed by
 * WDSPopup.BottomButtonsWithContent. The content lambda is not drawn here; it goes to that call
 * along with two actions and one button text. Node emission follows the usual pattern: open
 * groups, create or reuse the node, set its policy, locals and modifier, emit the children, then
 * close everything in reverse. The skip check and the trace events bracket all of this, so a
 * skipped pass emits nothing new.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/* compiled from: WDSPopup.kt */
internal class DialogBodyWithTitleContent(
    val modifier: Modifier,
    val content: Function2<Composer, Int, Unit>,
    val firstButtonAction: Function0<Unit>?,
    val firstButtonText: String?,
    val secondButtonAction: Function0<Unit>?,
    val parentChanged: Int,
    val contentTitle: String?,
    val contentMessage: String?,
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags show no change and the composer is skipping, the else branch keeps the
        // earlier output untouched.
        if (((changed and 0xb) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1400836757, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.wds.WDSPopup.DialogContent.<anonymous> (WDSPopup.kt:401)")
            }
            // The caller modifier is applied to the outer column only.
            val outerModifier: Modifier = SizeKt.H(modifier, null, false, 3, null)

            // Outer column: text area followed by the bottom buttons
            composer.startReplaceableGroup(-483455358)
            // The column policy is built for each composition from Arrangement.Top and
            // Alignment.Start; Updater.set stores it on the node only when it differs.
            val outerMeasurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val outerLocalMap = composer.currentCompositionLocalMap
            val outerFactory = ComposeUiNode.Constructor
            val outerMaterializer = modifierMaterializerOf(outerModifier)
            // The applier is checked before startReusableNode, so a bad applier is reported before
            // a node slot is opened.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The inserting flag chooses between building a node from ComposeUiNode.Constructor
            // and reusing the one already recorded at this position.
            if (composer.inserting) {
                composer.createNode(outerFactory)
            } else {
                composer.useNode()
            }
            val outerUpdater = Updater<ComposeUiNode>(composer)
            outerUpdater.set(outerMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            outerUpdater.set(outerLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The materializer binds outerModifier to the current node; it must run before the
            // inner column is emitted.
            outerMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val innerModifier: Modifier = SizeKt.H(Modifier, null, false, 3, null)
            val horizontalPadding = 28f
            // The four Dp values are 28, 26, 28 and 25; the first and third share
            // horizontalPadding.
            val paddedModifier: Modifier = PaddingKt.n(innerModifier, Dp(horizontalPadding), Dp(26f),
                    Dp(horizontalPadding), Dp(25f))

            // Inner column: title and message
            composer.startReplaceableGroup(-483455358)
            val innerMeasurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val innerLocalMap = composer.currentCompositionLocalMap
            val innerFactory = ComposeUiNode.Constructor
            val innerMaterializer = modifierMaterializerOf(paddedModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(innerFactory)
            } else {
                composer.useNode()
            }
            val innerUpdater = Updater<ComposeUiNode>(composer)
            innerUpdater.set(innerMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            innerUpdater.set(innerLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            innerMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // The fixed keys on these conditional groups let the composer match the title and
            // message slots across recompositions, even when one of the texts turns null.
            composer.startReplaceableGroup(-515173187)
            if (contentTitle != null) {
                val titleStyle = evleraTypography(composer, 0).titleStyle
                // The title color comes from MaterialTheme's colors and its style from
                // evleraTypography; the 65530 mask leaves the text, color and style taken as
                // passed.
                Text(contentTitle, null, MaterialTheme.getColors(composer, MaterialTheme.`$stable`).i(), 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                // The Spacer is tied to the title branch, so the 10 dp gap exists only when a
                // title is shown.
                Spacer(SizeKt.i(Modifier, Dp(10f)), composer, 6)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(196212725)
            if (contentMessage != null) {
                val messageStyle = evleraTypography(composer, 0).messageStyle
                // The message uses EvleraColors.messageTextColor rather than a theme color.
                Text(contentMessage, null, EvleraColors.messageTextColor, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceableGroup()

            // End of inner column
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // One shift by 18 feeds all four masks: parentChanged 0x02480000 becomes 0x92, which
            // gives 0x2, 0x10, 0x80 and 0, so the packed value is 0x6092.
            val buttonChanged = parentChanged shr 18
            // No defaults mask is passed here, unlike the BottomButtons call in the plain dialog
            // body.
            WDSPopup.BottomButtonsWithContent(content, firstButtonAction, firstButtonText, secondButtonAction,
                    composer,
                    (buttonChanged and 0xe) or 0x6000 or (buttonChanged and 0x70) or
                            (buttonChanged and 0x380) or (buttonChanged and 0x1c00))

            // End of outer column
            composer.endReplaceableGroup()
            // Closing the outer node after the buttons makes them the outer column's last child.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
