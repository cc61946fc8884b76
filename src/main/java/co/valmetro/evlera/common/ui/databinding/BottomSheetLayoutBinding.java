/*
 * Gives typed access to the views of the bottom_sheet_layout resource, whose root is a
 * LinearLayout. inflate creates the view tree and hands it to bind. bind looks up the content
 * layout, recycler view, separator and shadow views by id, and builds the binding only when all
 * four exist. The root view fills both rootView and innerLayout.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.valmetro.evlera.common.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.ViewBinding;
import view.ViewUtils;

public final class BottomSheetLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View separatorView;
    @NonNull
    public final View shadowView;

    public BottomSheetLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout innerLayout, @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull View separatorView, @NonNull View shadowView) {
        this.rootView = rootView;
        this.innerLayout = innerLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.separatorView = separatorView;
        this.shadowView = shadowView;
    }

    @Override // view.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so bind receives the new layout root rather than the parent.
        // When attachToParent is true, viewGroup must be non-null, and the view is added to it
        // afterwards.
        View viewInflate = layoutInflater.inflate(R.layout.bottom_sheet_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static BottomSheetLayoutBinding bind(@NonNull View view) {
        // The bound view itself must be a LinearLayout; any other type throws ClassCastException
        // before any lookup runs.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is updated before each lookup, so on failure the exception names the first missing
        // view. The lookup order is content, recycler, separator, shadow.
        int id = R.id.content_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewUtils.findChildById(view, id);
        if (constraintLayout != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildById(view, id);
            if (recyclerView != null) {
                id = R.id.separator_view;
                View viewFindChildById = ViewUtils.findChildById(view, id);
                if (viewFindChildById != null) {
                    id = R.id.shadow_view;
                    View viewFindChildById2 = ViewUtils.findChildById(view, id);
                    if (viewFindChildById2 != null) {
                        return new BottomSheetLayoutBinding(linearLayout, linearLayout, constraintLayout, recyclerView, viewFindChildById, viewFindChildById2);
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The message carries the full resource name of
        // the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
