/*
 * Draws a 280 dp wide rounded Surface whose content is a column. That column holds a padded inner
 * column with a heading, a 12 dp gap and a body text, followed by a bottom button row that calls
 * onConfirm. The outer invoke wraps the Surface, and the nested lambda builds both columns by hand
 * through the Composer. It opens groups and nodes in a fixed order that the closing calls mirror
 * in reverse. magicState is split into separate flag values for the heading, the body and the
 * button row.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.theme.TypeKt
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * heading and body are displayed as given, onConfirm is only handed to the button row, and
 * magicState is read only to derive child flags.
 */
internal class PopupMessageWithTimeSurface(
  val onConfirm: () -> Unit,
  val magicState: Int,
  val heading: String,
  val body: String,
) : Function2<Composer, Int, Unit> {
  @Composable
  @UiComposable
  override fun invoke(
    composer: Composer,
    changed: Int,
  ) {
    // This uses the same skip rule as the nested lambda: the body reruns unless the masked bits
    // are exactly 0b0010 and the composer can skip.
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          793807956,
          changed,
          -1,
          "co.valmetro.evlera.common.ui.compose.wds.WDSPopupMarketingAgree.PopupMessageWithTime.<anonymous> (WDSPopupMarketingAgree.kt:414)",
        )
      }
      // The content is passed as a composableLambda keyed with the same number as its trace event,
      // so the composer tracks this content apart from the outer body.
      Surface(
        modifier = Modifier.width(280.dp),
        RoundedCornerShape(14.dp),
        0L,
        0L,
        null,
        0.0f,
        composableLambda(
          composer,
          -1758793328,
          true,
          { innerComposer: Composer, innerChanged: Int ->
            if ((innerChanged and 0b1011) == 0b0010 && innerComposer.skipping) {
              innerComposer.skipToGroupEnd()
            } else {
              if (isTraceInProgress()) {
                traceEventStart(
                  -1758793328,
                  innerChanged,
                  -1,
                  "co.valmetro.evlera.common.ui.compose.wds.WDSPopupMarketingAgree.PopupMessageWithTime.<anonymous>.<anonymous> (WDSPopupMarketingAgree.kt:415)",
                )
              }
              // Outer column: message texts followed by the confirm button.
              val outerModifier = Modifier.wrapContentHeight()
              // Opens the outer column's group, which stays open until the matching
              // endReplaceableGroup after the button row.
              innerComposer.startReplaceableGroup(-483455358)
              val measurePolicy =
                columnMeasurePolicy(
                  Arrangement.Top,
                  Alignment.Start,
                  innerComposer,
                  0,
                )
              innerComposer.startReplaceableGroup(-1323940314)
              // Holds the current composition-local map, which the updater below writes to the
              // node as its resolved composition locals.
              val currentCompositeKeyHash = innerComposer.currentCompositionLocalMap
              val factory = ComposeUiNode.Constructor
              val materializeModifier = materializerOf(outerModifier)
              if (innerComposer.applier !is Applier<*>) {
                invalidApplier()
              }
              innerComposer.startReusableNode()
              // A node is created from the factory only while inserting on the first composition;
              // on later passes, useNode reuses the node already in the slot table.
              if (innerComposer.inserting) {
                innerComposer.createNode(factory)
              } else {
                innerComposer.useNode()
              }
              // Each set call writes its value to the node only when it is new or differs from the
              // remembered one, so an unchanged measure policy is not reapplied.
              val updater = Updater<ComposeUiNode>(innerComposer)
              updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
              updater.set(currentCompositeKeyHash, ComposeUiNode.SetResolvedCompositionLocals)
              // Applies the wrap-content modifier to the node, so this call has to come after the
              // node is created or reused.
              materializeModifier
                .invoke(
                  SkippableUpdater<ComposeUiNode>(innerComposer),
                  innerComposer,
                  0,
                )
              // Groups the outer column's children: the padded column first, then the button row.
              innerComposer.startReplaceableGroup(2058660585)
              // Inner padded column holding the heading and the body text.
              val paddedModifier =
                Modifier
                  .wrapContentHeight()
                  .padding(
                    28.dp,
                    26.dp,
                    28.dp,
                    25.dp,
                  )
              // The padding is start 28, top 26, end 28 and bottom 25 dp, so inside the 280 dp
              // surface the texts get at most 224 dp of width.
              innerComposer.startReplaceableGroup(-483455358)
              val measurePolicy_1 =
                columnMeasurePolicy(
                  Arrangement.Top,
                  Alignment.Start,
                  innerComposer,
                  0,
                )
              innerComposer.startReplaceableGroup(-1323940314)
              val currentCompositeKeyHash_1 = innerComposer.currentCompositionLocalMap
              val factory_1 = ComposeUiNode.Constructor
              val materializeModifier_1 = materializerOf(paddedModifier)
              if (innerComposer.applier !is Applier<*>) {
                invalidApplier()
              }
              innerComposer.startReusableNode()
              if (innerComposer.inserting) {
                innerComposer.createNode(factory_1)
              } else {
                innerComposer.useNode()
              }
              val updater_1 = Updater<ComposeUiNode>(innerComposer)
              updater_1.set(measurePolicy_1, ComposeUiNode.SetMeasurePolicy)
              updater_1.set(currentCompositeKeyHash_1, ComposeUiNode.SetResolvedCompositionLocals)
              materializeModifier_1
                .invoke(
                  SkippableUpdater<ComposeUiNode>(innerComposer),
                  innerComposer,
                  0,
                )
              innerComposer.startReplaceableGroup(2058660585)
              // The heading takes magicState and 14 as its flags, while the body below takes the
              // next three bits. For example, magicState 0x70 gives the heading 0 and the body
              // (0x70 shr 3) and 14 = 14.
              Text(
                heading,
                null,
                EvleraColors.headingTextColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TypeKt.typography(innerComposer, 0).headingStyle,
                innerComposer,
                magicState and 14,
                0,
                65530,
              )
              // Separates the heading and the body by 12 dp.
              Spacer(
                Modifier.height(12.dp),
                innerComposer,
                6,
              )
              Text(
                body,
                null,
                EvleraColors.bodyTextColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TypeKt.typography(innerComposer, 0).bodyStyle,
                innerComposer,
                ((magicState shr 3) and 14),
                0,
                65530,
              )
              // These calls undo the inner column's opens in reverse: the content group, then the
              // node, then the two replaceable groups. A missing or reordered call would leave the
              // composer's groups unbalanced.
              innerComposer.endReplaceableGroup()
              innerComposer.endNode()
              innerComposer.endReplaceableGroup()
              innerComposer.endReplaceableGroup()
              // This call comes after the inner column closes, so the button row is a sibling of
              // the padded texts inside the outer column. magicState bits 7 to 9 move to bits 10
              // to 12 here; for example, 0x380 shl 3 = 0x1C00.
              WDSPopup.BottomButtonRow(
                null,
                null,
                stringResource(
                  R.string.confirm,
                  innerComposer,
                  0,
                ),
                onConfirm,
                0L,
                innerComposer,
                ((magicState shl 3) and 0x1C00) or 0x00030000,
                19,
              )
              // Closes the outer column in the same reverse order: the content group, the node,
              // then its two replaceable groups.
              innerComposer.endReplaceableGroup()
              innerComposer.endNode()
              innerComposer.endReplaceableGroup()
              innerComposer.endReplaceableGroup()
              // Pairs with the inner traceEventStart; the outer trace is ended after Surface
              // returns.
              if (isTraceInProgress()) {
                traceEventEnd()
              }
            }
          },
        ),
        composer,
        1572870,
        60,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
