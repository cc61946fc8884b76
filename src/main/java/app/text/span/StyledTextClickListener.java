/*
 * Callback receiving a ContentSpanType and an associated string value.
 */
package app.text.span;

import co.valmetro.evlera.ui.community.post.base.textstyle.span.ContentSpanType;

public interface StyledTextClickListener {
    void onStyledTextClick(ContentSpanType type, String value);
}
