/*
 * Shows a full-screen form for joining one community, with its name, a nickname field and a
 * confirm button. Data goes one way: the view model's state feeds the title, the field and the
 * button, and typing or confirming goes back to the model as calls. One-time results arrive on
 * model.actions and go to an event acceptor built around onJoined. Init must reach the model
 * before the state reflects this community, because the title reads the community from the state,
 * not from the argument.
 */
package co.valmetro.tv.evlera.ui.exception.join

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult
import kotlinx.coroutines.flow.collectLatest

/**
 * Joining a community (the API's common_700: the user is not a member yet): a nickname field,
 * checked as it is typed (WTvCommunityJoinViewModel), and the join button. A successful join hands
 * the community to [onJoined]; back calls [onClose].
 */
@Composable
fun WTvCommunityJoinScreen(
    community: Community,
    onJoined: (Community) -> Unit,
    onClose: () -> Unit,
    model: WTvCommunityJoinViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen shows the latest state
    // again when it resumes.
    val state by model.state.collectAsStateWithLifecycle()
    // The acceptor is rebuilt only when a different onJoined lambda is passed in.
    val eventAcceptor = remember(onJoined) { WTvCommunityJoinScreenEventAcceptor(onJoined) }

    // Keyed on the community, so Init is sent again only when a different community is passed in,
    // not on every recomposition.
    LaunchedEffect(community) { model.uiAction(JoinEvent.Init(community)) }
    // Keyed on Unit, so it starts once while the screen is in composition; collectLatest cancels
    // handling of an action still running when a newer one arrives.
    LaunchedEffect(Unit) { model.actions.collectLatest { eventAcceptor.acceptEvent(it) } }

    // Returning true from onBack marks the back key as handled after onClose runs.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF101010))
            .handleDPadKeyEvents(onBack = { onClose(); true }),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Text(text = state.community.communityName, color = Color.White, style = getWDSTvTypography().title)
            // Enter on the field and the confirm button both submit the text as it is at that
            // moment.
            WTvCommunityNickNameTextField(
                modifier = Modifier.size(width = 285.dp, height = 40.dp),
                value = state.profileName.value,
                validationResult = state.profileNameValidType,
                maxLength = WTvCommunityJoinViewModel.MAX_NAME_LENGTH,
                onEnterPressed = { model.joinProfileName(state.profileName.value.text) },
                onValueChange = { model.uiAction(JoinEvent.UpdateProfileName(it)) },
            )
            // Enabled only when there is text and its validation is not Invalid; for example, an
            // empty field disables the button whatever the validation result is.
            WDSTvButton.DefaultButton(
                modifier = Modifier.size(width = 120.dp, height = 40.dp),
                enabled = state.profileName.value.text.isNotEmpty() &&
                    state.profileNameValidType !is ValidationResult.Invalid,
                label = stringResource(WTvResources.string.common_710_confirm),
                onClick = { model.joinProfileName(state.profileName.value.text) },
            )
        }
    }
}

/** The join screen with no community and callbacks that do nothing (the exception previews). */
@Composable
fun WTvCommunityJoinScreenPreview() {
    // Builds a default Community, so the preview shows whatever that object's name is.
    WTvCommunityJoinScreen(
        community = Community(),
        onJoined = WTvCommunityJoinScreenCommunityHandler,
        onClose = WTvCommunityJoinScreenEmptyAction,
    )
}
