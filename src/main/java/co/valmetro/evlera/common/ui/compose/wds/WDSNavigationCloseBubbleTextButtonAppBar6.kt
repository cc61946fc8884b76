/*
 * Composable row content that places a title, a 2 dp gap and a close image side by side, centered
 * vertically. It drives the composer by hand. It opens groups and a layout node, then sets the row
 * measure policy, composition locals and modifier on that node. It then emits the children and
 * closes everything it opened.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import l1.f_2
import app.res3.R2

internal class WDSNavigationCloseBubbleTextButtonAppBar6(
    private val enabled: Boolean,
    private val text: String,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function3<k_2, Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: k_2, c: Composer?, i: Int) {
        // The body is skipped only when i masked with 0x51 equals 0x10 and the composer reports
        // skipping.
        if (i and 0x51 == 0x10 && c!!.skipping)
            c.skipToGroupEnd()
        else {
            if (isTraceInProgress())
                traceEventStart(1723513072, i, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSNavigation.CloseBubbleTextButtonAppBar.<anonymous> (WDSNavigation.kt:612)")
            // Row(verticalAlignment = CenterVertically) laid out with an explicit composer
            val align = Alignment.CenterVertically
            // The groups and the node opened from here must be closed in exactly the reverse order
            // at the end of this block, or the composer becomes unbalanced.
            c!!.startReplaceableGroup(693286680)
            val modifier = Modifier
            val r1 = rowMeasurePolicy(Arrangement.Start, align, c, 0x30)
            c.startReplaceableGroup(-1323940314)
            val rh = c.currentCompositionLocalMap
            val s = ComposeUiNode.Companion
            val f = s.Constructor
            val modifier1 = materializerOf(modifier)
            // Building a node requires an Applier; otherwise invalidApplier is called before any
            // node is created.
            if (c.applier !is Applier<*>) invalidApplier()
            c.startReusableNode()
            // A new node is created during insertion and the existing one is reused on
            // recomposition, so the updates below apply to whichever node is current.
            if (c.inserting) c.createNode(f)
            else c.useNode()
            val u = Updater<ComposeUiNode>(c)
            u.set(r1, s.SetMeasurePolicy)
            u.set(rh, s.SetResolvedCompositionLocals)
            modifier1.invoke(SkippableUpdater(c), c, 0)
            c.startReplaceableGroup(2058660585)
            // The title flags keep bits 1–6 of changed, move bits 19–21 down to bits 7–9, and set
            // 0x30000. For example, changed 0x100016 gives 0x30116.
            WDSNavigation.title(enabled, text, onClick, null, false, c, (changed and 0xe) or 0x30000 or (changed and 0x70) or ((changed shr 12) and 0x380), 24)
            Spacer(modifier.width(2.dp), c, 6)
            Image(f_2.d(R2.Drawable2.closeIcon, c, 0), null, null, null, null, 0f, null, c, 0x38, 0x7c)
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
