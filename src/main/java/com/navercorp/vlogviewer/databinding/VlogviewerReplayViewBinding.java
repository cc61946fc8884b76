/*
 * Binds the reply icon and reply count, which are inflated as children of a given parent. inflate
 * attaches the layout to that parent and then binds the same parent, and bind builds the binding
 * only when both children are found, throwing otherwise.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * A view binding class for the root merge tag layout vlogviewer_replay_view.xml.
 */
public final class VlogviewerReplayViewBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate or bind, because the layout has no root view of its
     * own.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivReply;

    @NonNull
    public final TextView tvReplyCnt;

    private VlogviewerReplayViewBinding(@NonNull View rootView,
                                        @NonNull AppCompatImageView ivReply,
                                        @NonNull TextView tvReplyCnt) {
        this.rootView = rootView;
        this.ivReply = ivReply;
        this.tvReplyCnt = tvReplyCnt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogviewerReplayViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        // Guards against a null parent despite the annotation, because this merge layout needs a
        // parent to attach to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.vlogviewer_replay_view, parent);
        return bind(parent);
    }

    @NonNull
    public static VlogviewerReplayViewBinding bind(@NonNull View rootView) {
        int id;
        // Checks ivReply first and then tvReplyCnt; a break leaves id on the missing view, for
        // example ivReply when both are absent.
        missingId: {
            id = R.id.ivReply;
            AppCompatImageView ivReply = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivReply == null) {
                break missingId;
            }

            id = R.id.tvReplyCnt;
            TextView tvReplyCnt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReplyCnt == null) {
                break missingId;
            }

            return new VlogviewerReplayViewBinding(rootView, ivReply, tvReplyCnt);
        }
        // Turns the id into its resource name so the exception says which view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
