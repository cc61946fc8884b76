/*
 * Holds one shared ViewModelCallback instance, INSTANCE, with no fields or methods of its own
 * beyond the version constant.
 */
package co.valmetro.tv.evlera.ui.community.screens.posts;

import androidx.compose.runtime.internal.StabilityInferred;

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PostsScreenViewModel implements ViewModelCallback {

    public static final int STABLE_VERSION = 0;
    @NotNull
    public static final PostsScreenViewModel INSTANCE = new PostsScreenViewModel();

}
