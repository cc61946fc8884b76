package co.valmetro.evlera.ui.community.post.feed.model;

import co.valmetro.evlera.base.model.community.post.Post;

/**
 * Mutable UI state for one post; the annotated title and content are set apart from the Post
 * itself.
 */
public interface PostFeedUiState {

    void setPost(@v30.g_2 Post post);

    void setAnnotatedTitle(@v30.g_2 androidx.compose.ui.text.d_2 annotatedTitle);

    void setAnnotatedContent(@v30.g_2 androidx.compose.ui.text.d_2 annotatedContent);

    void setSubtitle(@v30.g_2 String subtitle);

    void setExpanded(boolean expanded);

    @v30.g_2 Post getPost();

    @v30.g_2 androidx.compose.ui.text.d_2 getAnnotatedTitle();

    @v30.g_2 androidx.compose.ui.text.d_2 getAnnotatedContent();

    @v30.g_2 String getSubtitle();

    boolean isExpanded();

    /**
     * Title and description have no setters in this interface, so callers can only read them.
     */
    @v30.g_2 String getTitle();

    @v30.g_2 String getDescription();

}
