package co.valmetro.evlera.ui.community.join

// Logs the failure and shows its message, if it has one.
internal suspend fun JoinCommunityOnError(
    model: CommunityJoinViewModel,
    error: Throwable,
) {
    model.logger.error("joinCommunity error", error)
    // Failures without a message are logged but show no toast.
    error.message?.let { message ->
        model.events.emit(CommunityJoinViewModel.Event.ShowToast(message))
    }
}
