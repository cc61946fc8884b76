/*
 * Logs a failed global nickname update at info level without rethrowing it.
 */
package co.valmetro.evlera.ui.community.join

private fun CommunityJoinViewModel.logGlobalNicknameError(e: Throwable) {
    logger.info("updateGlobalNickname $e")
}
