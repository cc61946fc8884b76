/*
 * Holds an immutable pair: a visible character count and a flag for whether toggle content is
 * shown. equals and hashCode are both based on these two fields. copy builds a new instance, and
 * copy$default keeps the current value of any property whose mask bit is set. The getters and the
 * componentN methods return the fields unchanged.
 */
package co.valmetro.evlera.common.ui.compose.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ExpandableTextInfo {
    public final int visibleCharCount;
    public final boolean shouldShowToggleContent;

    public ExpandableTextInfo(int visibleCharCount, boolean shouldShowToggleContent) {
        this.visibleCharCount = visibleCharCount;
        this.shouldShowToggleContent = shouldShowToggleContent;
    }

    // Each set bit in mask keeps the current value of that property instead of the given one.
    public static ExpandableTextInfo copy$default(ExpandableTextInfo info, int visibleCharCount, boolean shouldShowToggleContent, int mask, Object marker) {
        // Example: an instance holding 5 and true, called with 10, false and mask 2, yields 10 and
        // true. Bit 1 is clear, so the new count is taken, while bit 2 keeps the existing flag.
        return info.copy((mask & 1) != 0 ? info.visibleCharCount : visibleCharCount, (mask & 2) != 0 ? info.shouldShowToggleContent : shouldShowToggleContent);
    }

    public final int getVisibleCharCount() {
        return this.visibleCharCount;
    }

    public final boolean getShouldShowToggleContent() {
        return this.shouldShowToggleContent;
    }

    public final int component1() {
        return this.visibleCharCount;
    }

    public final boolean component2() {
        return this.shouldShowToggleContent;
    }

    @NonNull
    public final ExpandableTextInfo copy(int visibleCharCount, boolean shouldShowToggleContent) {
        return new ExpandableTextInfo(visibleCharCount, shouldShowToggleContent);
    }

    @Override
    @NonNull
    public String toString() {
        return "ExpandableTextInfo(visibleCharCount=" + this.visibleCharCount + ", shouldShowToggleContent=" + this.shouldShowToggleContent + ')';
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the count, plus 1 for true or 0 for false. A count of 3 with true
        // hashes to 94. This agrees with equals, which compares the same two fields.
        int result = Integer.hashCode(this.visibleCharCount) * 31;
        boolean toggle = this.shouldShowToggleContent;
        int toggleHash = toggle ? 1 : 0;
        if (toggleHash != 0) {
            toggleHash = 1;
        }
        return result + toggleHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpandableTextInfo)) {
            return false;
        }
        ExpandableTextInfo expandableTextInfo = (ExpandableTextInfo) other;
        return this.visibleCharCount == expandableTextInfo.visibleCharCount && this.shouldShowToggleContent == expandableTextInfo.shouldShowToggleContent;
    }
}
