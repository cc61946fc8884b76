/*
 * Absolute-size span in density-independent pixels that also records which PostTextSize produced
 * it, so PostTextSize.splitSpans can rebuild split pieces with the same size and type.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle.span;

import android.text.style.AbsoluteSizeSpan;

import co.valmetro.evlera.ui.community.post.base.textstyle.PostTextSize;

public class TextSizeSpan extends AbsoluteSizeSpan {
    public final PostTextSize sizeType;

    public TextSizeSpan(int size, PostTextSize sizeType) {
        super(size, true);
        this.sizeType = sizeType;
    }

    public PostTextSize getSizeType() {
        return sizeType;
    }
}
