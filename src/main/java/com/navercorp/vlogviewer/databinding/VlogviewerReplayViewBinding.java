package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;

/**
 * A view binding class for the root merge tag layout vlogviewer_replay_view.xml.
 */
public final class VlogviewerReplayViewBinding implements b_2 {
    @n0_2
    private final View rootView;

    @n0_2
    public final AppCompatImageView ivReply;

    @n0_2
    public final TextView tvReplyCnt;

    private VlogviewerReplayViewBinding(@n0_2 View rootView,
                                        @n0_2 AppCompatImageView ivReply,
                                        @n0_2 TextView tvReplyCnt) {
        this.rootView = rootView;
        this.ivReply = ivReply;
        this.tvReplyCnt = tvReplyCnt;
    }

    @Override
    @n0_2
    public View getRoot() {
        return rootView;
    }

    @n0_2
    public static VlogviewerReplayViewBinding inflate(@n0_2 LayoutInflater inflater,
                                                      @n0_2 ViewGroup parent) {
        // This is a merge layout, so the views go straight into parent and parent cannot be null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.vlogviewer_replay_view, parent);
        // rootView becomes parent itself, and getRoot returns parent.
        return bind(parent);
    }

    @n0_2
    public static VlogviewerReplayViewBinding bind(@n0_2 View rootView) {
        int id;
        // id is set before each lookup, so the exception names the first view not found.
        missingId: {
            id = R.id.ivReply;
            AppCompatImageView ivReply = (AppCompatImageView) c_2.a(rootView, id);
            if (ivReply == null) {
                break missingId;
            }

            id = R.id.tvReplyCnt;
            TextView tvReplyCnt = (TextView) c_2.a(rootView, id);
            if (tvReplyCnt == null) {
                break missingId;
            }

            return new VlogviewerReplayViewBinding(rootView, ivReply, tvReplyCnt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
