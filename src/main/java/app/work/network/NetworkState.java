/*
 * Immutable value holding four connection flags, with accessors under two naming styles, a copy
 * method, and a mask-driven copy that decides per flag whether to keep the source value or take
 * the passed one. equals and hashCode both use all four flags, so equal states hash alike and work
 * as set or map keys.
 */
package app.work.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    /**
     * No validation is done: any combination of flags is accepted, including validated while not
     * connected.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    /**
     * Copy with default arguments: every bit set in {@code mask} takes the value from {@code networkState}
     * instead of the passed one.
     */
    public static  NetworkState copyWithDefaults(NetworkState networkState, boolean isConnected, boolean isValidated,
            boolean isMetered, boolean isNotRoaming, int mask, Object marker) {
        // Bit 1 selects isConnected, 2 isValidated, 4 isMetered and 8 isNotRoaming. Example: mask
        // 5 keeps isConnected and isMetered from networkState and uses the passed isValidated and
        // isNotRoaming; mask 0 uses all passed values.
        if ((mask & 1) != 0) {
            isConnected = networkState.isConnected;
        }
        if ((mask & 2) != 0) {
            isValidated = networkState.isValidated;
        }
        if ((mask & 4) != 0) {
            isMetered = networkState.isMetered;
        }
        if ((mask & 8) != 0) {
            isNotRoaming = networkState.isNotRoaming;
        }
        // Always returns a new object, even when every flag comes from the source.
        return networkState.copy(isConnected, isValidated, isMetered, isNotRoaming);
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public final boolean isValidated() {
        return this.isValidated;
    }

    public final boolean isMetered() {
        return this.isMetered;
    }

    public final boolean isNotRoaming() {
        return this.isNotRoaming;
    }

    @NonNull
    public final  NetworkState copy(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        return new NetworkState(isConnected, isValidated, isMetered, isNotRoaming);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;

        return this.isConnected == networkState.isConnected &&
            this.isValidated == networkState.isValidated &&
            this.isMetered == networkState.isMetered &&
            this.isNotRoaming == networkState.isNotRoaming;
    }

    /**
     * Reports only isConnected; it does not look at isValidated.
     */
    public final boolean isOnline() {
        return this.isConnected;
    }

    public final boolean isMeteredOrLimited() {
        return this.isMetered;
    }

    @Override
    public int hashCode() {
        int hashCode = this.isConnected ? 1 : 0;
        int hashCode2 = this.isValidated ? 1 : 0;
        int hashCode3 = this.isMetered ? 1 : 0;
        int hashCode4 = this.isNotRoaming ? 1 : 0;

        // A 31-multiplier fold of 0/1 flags: all true gives ((1*31+1)*31+1)*31+1 = 30784, and all
        // false gives 0.
        return (((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) +
            hashCode4;
    }

    public final boolean isRoamingAllowed() {
        return this.isNotRoaming;
    }

    public final boolean isInternetValidated() {
        return this.isValidated;
    }

    @Override
    @NonNull
    public String toString() {
        // Output looks like NetworkState(isConnected=true, isValidated=false, isMetered=false,
        // isNotRoaming=true).
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        sb.append(this.isNotRoaming);
        sb.append(')');

        return sb.toString();
    }
}
