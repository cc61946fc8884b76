/*
 * Maps data binding lookups for the media package: binding variable ids to names, layout tags to
 * layout ids, and views to bindings. It also names the module mappers it depends on. All tables
 * are static, built once when the class loads and shared by every instance. With the layout map
 * and tag table empty as built, getLayoutId gives 0 and both getDataBinder overloads end in null;
 * its dependency list holds the same fifteen mappers as the login mapper's.
 */
package co.valmetro.tv.evlera.ui.my.media;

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
    // Layout ids whose root view must carry a binding tag
    public static final SparseIntArray viewIdsWithTag;
    /**
     * Twelve entries, ids 0 to 11; after "_all" at id 0, the names follow alphabetical order.
     */
    public static class BrIdLookup {
        public static final SparseArray<String> brIdNames = new SparseArray<>(12);
        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "bookDetail");
            brIdNames.put(2, "constant");
            brIdNames.put(3, "customData");
            brIdNames.put(4, "darkMode");
            brIdNames.put(5, "googlePlaceDetail");
            brIdNames.put(6, "item");
            brIdNames.put(7, "keep");
            brIdNames.put(8, "movieDetail");
            brIdNames.put(9, "naverPlaceDetail");
            brIdNames.put(10, "productDetail");
            brIdNames.put(11, "viewModel");
        }
    }
    /**
     * Created empty with capacity 0; getLayoutId depends on it for every non-null tag.
     */
    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }
    static {
        viewIdsWithTag = new SparseIntArray(0);
    }
    public DataBinderMapperImpl() {
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int tag;
        // Missing keys read as 0, so unless an entry above 0 is added for this layout id, no tag
        // check runs.
        tag = viewIdsWithTag.get(layoutId);
        if (tag > 0) {
            final Object tagObj = view.getTag();
            if(tagObj == null) {throw new RuntimeException("view must have a tag");}
        }
        // No path returns a binding: the method either throws on a missing tag or returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null tags and unmatched tags both come back as 0, the value meaning no layout.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard must stay ahead of views[0], which would fail on a null or empty array.
        if(views == null || views.length == 0) {return null;}
        int tag;
        tag = viewIdsWithTag.get(layoutId);
        if (tag > 0) {
            final Object tagObj = views[0].getTag();
            if(tagObj == null) {throw new RuntimeException("view must have a tag");}
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id without an entry comes back as null; for example, 4 gives "darkMode" and 20 gives
        // null.
        String tmpVal = BrIdLookup.brIdNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized 15 for the fifteen mappers added. Each call creates fresh instances
        // that are not shared with earlier calls.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new co.valmetro.tv.evlera.base.DataBinderMapperImpl());
        result.add(new co.valmetro.tv.evlera.data.DataBinderMapperImpl());
        result.add(new co.valmetro.tv.evlera.domain.DataBinderMapperImpl());
        result.add(new co.valmetro.tv.evlera.ui.DataBinderMapperImpl());
        result.add(new co.valmetro.tv.evlera.ui.exception.DataBinderMapperImpl());
        result.add(new co.valmetro.tv.evlera.ui.resource.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
        result.add(new co.evlera.common.analytics.DataBinderMapperImpl());
        return result;
    }
}
