/*
 * Holds ready-made composable lambdas for bottom sheet content. Three of them draw nothing, and
 * one builds a scrollable language list. Each lambda is stored as a property of the object, so
 * every access returns the same instance instead of building a new one.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared composable lambdas used by the WDSBottomSheet previews.
 */
internal object ComposableSingletonsWDSBottomSheetKt {
  /**
   * Empty bodies, so invoking lambda1, lambda2 or lambda3 emits no UI.
   */
  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {}

  val lambda3: @Composable () -> Unit = {}

  /**
   * Stacks one title row and nine language entries in a single Column. verticalScroll with
   * rememberScrollState lets the list scroll when the space is shorter than the ten rows, and the
   * remembered state keeps the scroll position across recompositions.
   */
  val lambda4: @Composable () -> Unit = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                WDSBottomSheet.title("Language filter")
                // Every entry's onClick is a no-op, so tapping a language changes nothing.
                WDSBottomSheet.item(
                    title = "English",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "한국어",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "Tiếng Việt",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "español",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "Indonesia",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "中文 (简体)",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "日本語",
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "portugués (BR)", // Brazil
                    onClick = {},
                )
                WDSBottomSheet.item(
                    title = "Deutsch",
                    onClick = {},
                )
            }
    }
}
