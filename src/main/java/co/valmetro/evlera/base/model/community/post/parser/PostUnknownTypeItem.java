/*
 * Placeholder post item for content whose type is not recognised, keeping the raw body and
 * attachment in public fields. Most item operations do nothing or return null: no key is stored,
 * there is no edit view type and there is no band tag.
 */
package co.valmetro.evlera.base.model.community.post.parser;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmetro.evlera.base.model.community.post.view.DragDropItemViewType;
import co.valmetro.evlera.base.model.community.post.view.PostItem;
import co.valmetro.evlera.base.model.community.post.view.PostViewType;

public class PostUnknownTypeItem implements PostItem {
    public String originBody = "";
    public Object originAttachment;

    @Override
    public String getKey() {
        return null;
    }

    /**
     * The key is discarded, so getKey stays null after any call here.
     */
    @Override
    public void setKey(String key) {

    }

    @Override
    public PostViewType getPostDetailViewType() {
        return PostViewType.UNKNOWN;
    }

    @Override
    public DragDropItemViewType getEditViewType() {
        return null;
    }

    @Override
    public boolean isLongClickableInPostView() {
        return true;
    }

    @Override
    public String convertToBandTag() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PostUnknownTypeItem() {
    }

    public static final Parcelable.Creator<PostUnknownTypeItem> CREATOR = new Parcelable.Creator<PostUnknownTypeItem>() {
        @Override
        public PostUnknownTypeItem createFromParcel(Parcel source) {
            return new PostUnknownTypeItem();
        }

        @Override
        public PostUnknownTypeItem[] newArray(int size) {
            return new PostUnknownTypeItem[size];
        }
    };
}
