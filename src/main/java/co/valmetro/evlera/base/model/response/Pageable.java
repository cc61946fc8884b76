/*
 * Holds one page of items together with the query maps for the neighbouring pages and a total
 * count. Its getters treat a missing paging block or count as absent rather than failing. It can
 * be parcelled, writing items, then Paging, then the count, and its parcel constructor reads them
 * back in that order.
 */
package co.valmetro.evlera.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pageable<T> implements Parcelable {
    private List<T> data;
    private Paging paging;
    private Long totalCount;

    public Pageable() {
    }

    public List<T> getItems() {
        return data;
    }

    public Map<String, String> getNextPage() {
        // Returns null when there is no paging block, so callers must check before using the map.
        return paging != null ? paging.getNextPage() : null;
    }

    public Map<String, String> getPreviousPage() {
        return paging != null ? paging.getPreviousPage() : null;
    }

    public boolean hasNextPage() {
        // Needs next-page params and at least one item. A page with next params but an empty list
        // returns false, which stops paging instead of fetching endlessly.
        if (paging != null && paging.getNextPage() != null && data != null) {
            return data.size() > 0;
        }
        return false;
    }

    public boolean hasPreviousPage() {
        return paging != null && paging.getPreviousPage() != null;
    }

    public long totalCount() {
        // A missing count reads as 0.
        return totalCount != null ? totalCount : 0L;
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(data);
        parcel.writeParcelable(paging, i);
        // writeLong cannot take null, so the null-safe getter writes 0 in its place.
        parcel.writeLong(totalCount());
    }

    public Pageable(Parcel parcel) {
        // The list must exist before readList fills it, and reads must follow the write order:
        // list, paging, count.
        data = new ArrayList<>();
        parcel.readList(data, Pageable.class.getClassLoader());
        paging = parcel.readParcelable(Paging.class.getClassLoader());
        // After unparcelling the count is never null; a count that was missing comes back as 0.
        totalCount = parcel.readLong();
    }

    public static final Creator<Pageable> CREATOR = new Creator<Pageable>() {
        @Override
        public Pageable createFromParcel(Parcel source) {
            return new Pageable(source);
        }

        @Override
        public Pageable[] newArray(int size) {
            return new Pageable[size];
        }
    };

    public static class Paging implements Parcelable {
        private Map<String, String> previousParams;
        private Map<String, String> nextParams;

        public Paging() {
        }

        public Map<String, String> getPreviousPage() {
            return previousParams;
        }

        public Map<String, String> getNextPage() {
            return nextParams;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Previous is written before next, matching the read order in the parcel constructor.
            parcel.writeMap(previousParams);
            parcel.writeMap(nextParams);
        }

        public Paging(Parcel in) {
            // readHashMap gives null back for a map that was written as null
            previousParams = in.readHashMap(String.class.getClassLoader());
            nextParams = in.readHashMap(String.class.getClassLoader());
        }

        public static final Creator<Paging> CREATOR = new Creator<Paging>() {
            @Override
            public Paging createFromParcel(Parcel source) {
                return new Paging(source);
            }

            @Override
            public Paging[] newArray(int size) {
                return new Paging[size];
            }
        };
    }
}
