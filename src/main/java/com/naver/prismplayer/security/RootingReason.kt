package com.naver.prismplayer.security

/**
 * The evidence by which a device was found to be rooted.
 */
enum class RootingReason {
    ROOTING_FILE,
    TEST_KEY,
    SUPERUSER_COMMAND,
    ROOTING_PACKAGE
}
