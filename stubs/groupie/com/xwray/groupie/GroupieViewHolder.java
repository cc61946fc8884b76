// Stand-in for groupie's GroupieViewHolder (com.xwray.groupie, library not served here): the
// RecyclerView view holder of an Item, with the one constructor that groupie/viewbinding calls.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
