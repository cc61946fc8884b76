/*
 * Data binding mapper for this module that holds no layouts of its own. Its lookup tables start
 * empty, so layout and tag lookups end in null or 0, and the real work falls to the mappers
 * returned by collectDependencies. Only binding id 0 has a name.
 */
package co.valmetro.evlera.data;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseIntArray layoutIdsNeedingTag = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The five mappers are returned so the data binding framework also consults them for
        // layouts this mapper does not know.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
        arrayList.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
        arrayList.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
        arrayList.add(new co.evlera.legacy.preference.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with the empty table any layoutId,
        // say 42, gives 0 and the method returns null.
        int internalId = layoutIdsNeedingTag.get(layoutId);
        if (internalId <= 0) {
            return null;
        }
        if (view.getTag() != null) {
            switch (internalId) {
                default:
                    return null;
            }
        }
        // A layout that is listed but whose root view has no tag cannot be bound, so the method
        // throws.
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // Null and unknown tags both map to 0, the value that means no layout.
        if (str == null || (num = LayoutIdLookup.layoutIdsByTag.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 yields "_all"; any other id is absent and yields null.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int layoutId) {
        // Null or empty arrays and unlisted layouts return null; only a listed layout whose first
        // view has no tag reaches the throw.
        if (viewArr == null || viewArr.length == 0 || layoutIdsNeedingTag.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public static class BrIdLookup {
        public static final SparseArray<String> brIdNames;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(1);
            brIdNames = sparseArray;
            sparseArray.put(0, "_all");
        }
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(0);
    }
}
