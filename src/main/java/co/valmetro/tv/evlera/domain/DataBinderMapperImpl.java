/*
 * Maps layouts and binding ids for Android data binding in this module, and lists the mappers of
 * other modules that the framework should also consult. Its own tables are empty or hold a single
 * entry, so lookups here fall back to defaults: layout flags read as 0, a layout name with no
 * entry gives 0, and both getDataBinder methods return null.
 */
package co.valmetro.tv.evlera.domain;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseIntArray layoutTagFlags;

    static {
        layoutTagFlags = new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the six mappers in this fixed order, and builds a new list on every call.
        final List<DataBinderMapper> list = new ArrayList<DataBinderMapper>(6);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new co.valmetro.tv.evlera.data.DataBinderMapperImpl());
        list.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
        list.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
        list.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
        list.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent rootOne, View viewArray, int layoutIdSub) {
        // SparseIntArray.get yields 0 for a missing key, so with the empty flag table the tag
        // check is skipped and null is returned.
        final int layoutIdFlag = layoutTagFlags.get(layoutIdSub);
        if (layoutIdFlag > 0) {
            final Object tag = viewArray.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String mappingString) {
        if (mappingString == null) {
            return 0;
        }
        final Integer mappingInt = LayoutIds.layoutIdMap.get(mappingString);
        // A null name and a name missing from layoutIdMap both yield 0.
        return mappingInt == null ? 0 : mappingInt;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent rootOne, View[] viewArray, int layoutIdSub) {
        // A null or empty array returns null before any lookup; otherwise only the tag of the
        // first view is checked.
        if(viewArray == null || viewArray.length == 0) {
            return null;
        }
        int layoutIdFlag = layoutTagFlags.get(layoutIdSub);
        if (layoutIdFlag > 0 && viewArray[0].getTag() == null ) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int result) {
        // Id 0 resolves to "_all", and SparseArray.get returns null for any id absent from
        // brNameMap.
        return BrNames.brNameMap.get(result);
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
    }

    public static class BrNames {
        public static final SparseArray<String> brNameMap = new SparseArray<String>(1);

        static {
            brNameMap.put(0, "_all");
        }
    }
}
