package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.runtime.Composable

/**
 * Composable lambdas for the reaction bottom bars, kept as singletons.
 */
internal object ComposableSingletonsMediaReactionBottom {

    /**
     * Shows fixed counts 1234 and 9999 instead of values passed in by a caller.
     */
    val reactionBottomLambda1: @Composable () -> Unit = {
        ReactionBottom(
            isLive = false,
            totalItemCount = 1234,
            userReactionCount = 9999
        )
    }

    val reactionBottomLambda2: @Composable () -> Unit = {
        LiveReactionBottom()
    }
}
