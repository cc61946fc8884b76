/*
 * Gives typed access to the item_bottom_compose layout: a LinearLayout root holding one
 * ComposeView. inflate creates the tree detached and optionally adds it to the parent. bind then
 * looks up the ComposeView by id, and if it is absent throws a NullPointerException that names the
 * id.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import co.valmetro.evlera.common.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.ViewBinding;
import view.ViewUtils;

public final class ItemBottomComposeBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final LinearLayout rootView;

    public ItemBottomComposeBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override // view.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemBottomComposeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemBottomComposeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which is what bind
        // needs. viewGroup must be non-null when attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.item_bottom_compose, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static ItemBottomComposeBinding bind(@NonNull View view) {
        int id = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewUtils.findChildById(view, id);
        if (composeView != null) {
            // This cast requires the bound view itself to be a LinearLayout.
            return new ItemBottomComposeBinding((LinearLayout) view, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
