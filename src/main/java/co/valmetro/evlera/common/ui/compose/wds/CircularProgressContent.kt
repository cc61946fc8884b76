/*
 * Supplies the composable body of a circular progress popup. Unless recomposition can be skipped,
 * it draws WProgress.circularProgress with the stored state and modifier and passes on the
 * parent's change flags. While tracing is active, the work sits between trace events.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import co.valmetro.evlera.common.ui.compose.progress.WProgress
import co.valmetro.evlera.common.ui.compose.progress.WProgressState

/* compiled from: WDSPopup.kt */
internal class CircularProgressContent(
    val circularProgress: WProgressState,
    val modifier: Modifier,
    val parentChanged: Int,
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // Drawing goes ahead unless the masked flags equal 2 and the composer allows skipping; in
        // that case skipToGroupEnd keeps the previous output.
        if (((changed and 0xb) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-364656846, changed, -1,
                        "co.valmetro.evlera.common.ui.compose.wds.WDSPopup.CircularProgressPopup.<anonymous> (WDSPopup.kt:218)")
            }
            // Both parent masks are shifted right by 3: parentChanged 0x90 becomes 0x12, so 0xe
            // keeps 0x2 and 0x70 keeps 0x10, giving 0xc12.
            WProgress.circularProgress(circularProgress,
                    modifier,
                    0L,
                    composer,
                    0xc00 or (parentChanged shr 0x3 and 0xe) or (
                            parentChanged shr 0x3 and 0x70),
                    0x4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
