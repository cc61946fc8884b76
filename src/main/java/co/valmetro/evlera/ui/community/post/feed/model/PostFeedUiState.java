/*
 * Mutable view state for one feed post: the Post, its title and content as Compose
 * AnnotatedStrings, a subtitle and an expanded flag, each with a getter and a setter. Every
 * object-typed member is marked @NotNull, so callers must neither pass nor expect null.
 */
package co.valmetro.evlera.ui.community.post.feed.model;

import co.valmetro.evlera.base.model.community.post.Post;

public interface PostFeedUiState {

    void setPost(@org.jetbrains.annotations.NotNull Post post);

    void setAnnotatedTitle(@org.jetbrains.annotations.NotNull androidx.compose.ui.text.AnnotatedString annotatedTitle);

    void setAnnotatedContent(@org.jetbrains.annotations.NotNull androidx.compose.ui.text.AnnotatedString annotatedContent);

    void setSubtitle(@org.jetbrains.annotations.NotNull String subtitle);

    void setExpanded(boolean expanded);

    @org.jetbrains.annotations.NotNull Post getPost();

    @org.jetbrains.annotations.NotNull androidx.compose.ui.text.AnnotatedString getAnnotatedTitle();

    @org.jetbrains.annotations.NotNull androidx.compose.ui.text.AnnotatedString getAnnotatedContent();

    @org.jetbrains.annotations.NotNull String getSubtitle();

    boolean isExpanded();

    /**
     * Neither this nor getDescription has a setter in the interface, so callers cannot set these
     * two strings through it.
     */
    @org.jetbrains.annotations.NotNull String getTitle();

    @org.jetbrains.annotations.NotNull String getDescription();

}
