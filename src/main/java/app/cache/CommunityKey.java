/*
 * Builds community cache keys through one shared instance; for example, id 42 yields
 * "community-42".
 */
package app.cache;

import androidx.annotation.NonNull;

public final class CommunityKey {

    @NonNull
    public static final CommunityKey instance = new CommunityKey();

    @NonNull
    public final String toCommunityKey(long communityId) {
        return "community-" + communityId;
    }
}
