/*
 * URL span drawn without underline, with a Creator that builds UrlClickableSpan instances from a
 * Parcel.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle.span;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class UrlClickableSpan extends URLSpan {
    public UrlClickableSpan(String url) {
        super(url);
    }

    public UrlClickableSpan(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<UrlClickableSpan> CREATOR
            = new Parcelable.Creator<UrlClickableSpan>() {
        @Override
        public UrlClickableSpan createFromParcel(Parcel in) {
            return new UrlClickableSpan(in);
        }

        @Override
        public UrlClickableSpan[] newArray(int size) {
            return new UrlClickableSpan[size];
        }
    };

    @Override
    public void updateDrawState(TextPaint ds){
        // super is not called, so the link color ClickableSpan would set is not applied either;
        // the text keeps the paint it already had.
        ds.setUnderlineText(false);
    }
}
