/*
 * Lists fourteen kinds of span that post content can carry. allTypes returns a new array holding
 * every constant in declaration order, the same contents values() gives.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle.span;

public enum ContentSpanType {

    MEMBER_REFER_CLICK,
    MEMBER_REFER_VIEW,
    HASHTAG_VIEW,
    HASHTAG_EDIT,
    HASHTAG_ONLY_VIEW,
    HASHTAG_ONLY_EDIT,
    REMOVE_BAND_TAG,
    HIGHLIGHT,

    SINGLE_LINE,
    HASH_WRAP,
    HASH_WRAP_DISABLE,
    KEYWORD_WRAP,
    EMOJI,
    PUBLISH_DATE_CLICK;

    /**
     * The array is written out by hand, so a new constant is left out until it is added here as
     * well.
     */
    public static ContentSpanType[] allTypes() {
        return new ContentSpanType[] {
                MEMBER_REFER_CLICK,
                MEMBER_REFER_VIEW,
                HASHTAG_VIEW,
                HASHTAG_EDIT,
                HASHTAG_ONLY_VIEW,
                HASHTAG_ONLY_EDIT,
                REMOVE_BAND_TAG,
                HIGHLIGHT,
                SINGLE_LINE,
                HASH_WRAP,
                HASH_WRAP_DISABLE,
                KEYWORD_WRAP,
                EMOJI,
                PUBLISH_DATE_CLICK
        };
    }
}
