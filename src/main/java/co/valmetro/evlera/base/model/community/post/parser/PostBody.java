/*
 * Holds one text block of a post for both display and a drag-and-drop editor, along with
 * edit-state flags, an optional hint and a listener for focus, touch and key events from an
 * EditText. convertToBandTag turns the text into a plain string with three HTML entities
 * unescaped. A case-insensitive set records URLs passed to addExposedUrls. Only the text, the two
 * flags and the key pass through a Parcel.
 */
package co.valmetro.evlera.base.model.community.post.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import co.valmetro.evlera.base.model.community.post.view.DragDropItemViewType;
import co.valmetro.evlera.base.model.community.post.view.PostItem;
import co.valmetro.evlera.base.model.community.post.view.PostViewType;

import java.util.HashSet;
import java.util.Set;

public class PostBody implements PostItem {

    public CharSequence text;
    private String key;
    private boolean requestFocus;
    private boolean showHindText;
    private String hintText;
    private OnDragDropEditTextListener onDragDropEditTextListener;
    /**
     * Stores URLs lower-cased, so addExposedUrls and existUrl compare without regard to case; a
     * null url throws NullPointerException in both methods.
     */
    Set<String> exposedUrls = new HashSet<>();
    public boolean hashTagAddBehaviorRequired;

    public PostBody(CharSequence text) {
        this.text = text;
    }

    public PostBody(CharSequence text, OnDragDropEditTextListener onDragDropEditTextListener) {
        this(text, onDragDropEditTextListener, false);
    }

    public PostBody(CharSequence text, OnDragDropEditTextListener onDragDropEditTextListener, boolean requestFocus) {
        this.text = text;
        this.onDragDropEditTextListener = onDragDropEditTextListener;
        this.requestFocus = requestFocus;
    }

    private String unescapeHtml(String text) {
        if (text == null) {
            return text;
        }

        // &amp; is replaced last so "&amp;lt;" yields "&lt;", not "<". Only these three entities
        // are handled.
        text = text.replace("&lt;", "<");
        text = text.replace("&gt;", ">");
        text = text.replace("&amp;", "&");
        return text;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public PostViewType getPostDetailViewType() {
        return PostViewType.TEXT;
    }

    @Override
    public DragDropItemViewType getEditViewType() {
        return DragDropItemViewType.POST_CONTENT;
    }

    @Override
    public boolean isLongClickableInPostView() {
        return true;
    }

    @Override
    public String convertToBandTag() {
        if (text == null) {
            return "";
        }

        // Null text gives "". Otherwise, for example, "a &lt;b&gt;" becomes "a <b>", and toString
        // drops any spans in the text.
        return unescapeHtml(text.toString()).toString();
    }

    public CharSequence getText() {
        // Null and empty text both come back as "", so callers never receive null.
        if (TextUtils.isEmpty(text))
            return "";

        return text;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }

    public boolean isShowHindText() {
        return showHindText;
    }

    public void setShowHindText(boolean showHindText) {
        this.showHindText = showHindText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public OnDragDropEditTextListener getOnDragDropEditTextListener() {
        return onDragDropEditTextListener;
    }

    public void setOnDragDropEditTextListener(OnDragDropEditTextListener onDragDropEditTextListener) {
        this.onDragDropEditTextListener = onDragDropEditTextListener;
    }

    public void addExposedUrls(String url) {
        exposedUrls.add(url.toLowerCase());
    }

    public boolean existUrl(String url) {
        return exposedUrls.contains(url.toLowerCase());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below, and a null text throws
        // NullPointerException. The listener, hint text, URL set and hashtag flag are not written,
        // so a restored copy has default values for them.
        dest.writeString(text.toString());
        dest.writeInt(requestFocus ? 1 : 0);
        dest.writeInt(showHindText ? 1 : 0);
        dest.writeString(key);
    }

    public PostBody(Parcel in) {
        // Text is restored as a plain String, so formatting spans on the original CharSequence do
        // not survive.
        text = in.readString();
        requestFocus = in.readInt() == 1;
        showHindText = in.readInt() == 1;
        key = in.readString();
    }

    public static final Parcelable.Creator<PostBody> CREATOR = new Parcelable.Creator<PostBody>() {
        @Override
        public PostBody createFromParcel(Parcel in) {
            return new PostBody(in);
        }

        @Override
        public PostBody[] newArray(int size) {
            return new PostBody[size];
        }
    };

    public static Parcelable.Creator<PostBody> getCreator() {
        return CREATOR;
    }

    public interface OnDragDropEditTextListener {
        void onFocus(EditText v, int position, View view);

        void onFocusOut(EditText v, int position);

        void onTouch(EditText v);

        boolean onKey(EditText v, int position, KeyEvent event, int keyCode);
    }
}
