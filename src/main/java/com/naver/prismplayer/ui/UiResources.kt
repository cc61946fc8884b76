/*
 * Gathers the player UI's resource ids into nested objects by kind, so Kotlin and Java code reach
 * them through one path. Each property is a @JvmField on an object, so Java sees it as a public
 * static field. Each value is read from R once, when its nested object is first used. Styleable
 * holds the attribute arrays and indices that custom views read their XML attributes with, and
 * ViewIds the ids looked up in inflated layouts. The other objects hold the drawable, layout,
 * dimension, string and colour ids that callers resolve through a Context's Resources.
 */
package com.naver.prismplayer.ui

/**
 * The resource ids of the player UI under the names its views use. Each is the resource of the
 * same name in [R], file-based ones (drawables, layouts) in lower case with underscores; the cast
 * dialog sizes are dimensions.
 */
object UiResources {
    /**
     * An entry without an underscore is the int array of attributes that a view passes to
     * obtainStyledAttributes. A Name_attr entry is an index into the TypedArray that call returns,
     * and it is valid only with the array of the same prefix. For example, a view obtains
     * DoubleTapLayout, then reads seekOffsetSecond by passing DoubleTapLayout_seekOffsetSecond to
     * a getter of the result, and recycles the TypedArray afterwards.
     */
    object Styleable {
        @JvmField val AdBreakLayout = R.styleable.AdBreakLayout
        @JvmField val AdBreakLayout_translateByOverlay = R.styleable.AdBreakLayout_translateByOverlay
        @JvmField val AdBreakLayout_translationOffset = R.styleable.AdBreakLayout_translationOffset
        @JvmField val AutoScaleLayout = R.styleable.AutoScaleLayout
        @JvmField val AutoScaleLayout_scaleThreshold = R.styleable.AutoScaleLayout_scaleThreshold
        @JvmField val BottomOverlayLayout = R.styleable.BottomOverlayLayout
        @JvmField val BottomOverlayLayout_landscapeHeight = R.styleable.BottomOverlayLayout_landscapeHeight
        @JvmField val BottomOverlayLayout_portraitHeight = R.styleable.BottomOverlayLayout_portraitHeight
        @JvmField val DimmedView = R.styleable.DimmedView
        @JvmField val DimmedView_backgroundColor = R.styleable.DimmedView_backgroundColor
        @JvmField val DoubleTapEffectLayout = R.styleable.DoubleTapEffectLayout
        @JvmField val DoubleTapEffectLayout_doubleTapAction = R.styleable.DoubleTapEffectLayout_doubleTapAction
        @JvmField val DoubleTapEffectView = R.styleable.DoubleTapEffectView
        @JvmField val DoubleTapEffectView_direction = R.styleable.DoubleTapEffectView_direction
        @JvmField val DoubleTapLayout = R.styleable.DoubleTapLayout
        @JvmField val DoubleTapLayout_continuousSingleTapEnabled = R.styleable.DoubleTapLayout_continuousSingleTapEnabled
        @JvmField val DoubleTapLayout_resumeAfterSeek = R.styleable.DoubleTapLayout_resumeAfterSeek
        @JvmField val DoubleTapLayout_seekOffsetSecond = R.styleable.DoubleTapLayout_seekOffsetSecond
        @JvmField val MediaTypeLayout = R.styleable.MediaTypeLayout
        @JvmField val MediaTypeLayout_mediaTypePrimary = R.styleable.MediaTypeLayout_mediaTypePrimary
        @JvmField val MediaTypeLayout_mediaTypeSecondary = R.styleable.MediaTypeLayout_mediaTypeSecondary
        @JvmField val MoreOptionButton = R.styleable.MoreOptionButton
        @JvmField val MoreOptionButton_keepVisibleOnFinish = R.styleable.MoreOptionButton_keepVisibleOnFinish
        @JvmField val MultiViewLayout = R.styleable.MultiViewLayout
        @JvmField val MultiViewLayout_layoutType = R.styleable.MultiViewLayout_layoutType
        @JvmField val NextButton = R.styleable.NextButton
        @JvmField val NextButton_landscapeMargin = R.styleable.NextButton_landscapeMargin
        @JvmField val NextButton_portraitMargin = R.styleable.NextButton_portraitMargin
        @JvmField val NextVideoGuideTextView = R.styleable.NextVideoGuideTextView
        @JvmField val NextVideoGuideTextView_landscapeMargin = R.styleable.NextVideoGuideTextView_landscapeMargin
        @JvmField val NextVideoGuideTextView_portraitMargin = R.styleable.NextVideoGuideTextView_portraitMargin
        @JvmField val NextVideoGuideTextView_textColor = R.styleable.NextVideoGuideTextView_textColor
        @JvmField val NextVideoTitleTextView = R.styleable.NextVideoTitleTextView
        @JvmField val NextVideoTitleTextView_landscapeTopMargin = R.styleable.NextVideoTitleTextView_landscapeTopMargin
        @JvmField val NextVideoTitleTextView_portraitTopMargin = R.styleable.NextVideoTitleTextView_portraitTopMargin
        @JvmField val NextVideoTitleTextView_textColor = R.styleable.NextVideoTitleTextView_textColor
        @JvmField val PipStateLayout = R.styleable.PipStateLayout
        @JvmField val PipStateLayout_connecting = R.styleable.PipStateLayout_connecting
        @JvmField val PopupLayout = R.styleable.PopupLayout
        /**
         * PopupLayout_Layout is an array of its own, separate from PopupLayout. The isFooterView,
         * isHeaderView and isPopupView indices that follow point into it, so they must be read
         * from a TypedArray obtained with PopupLayout_Layout, not with PopupLayout.
         */
        @JvmField val PopupLayout_Layout = R.styleable.PopupLayout_Layout
        @JvmField val PopupLayout_Layout_isFooterView = R.styleable.PopupLayout_Layout_isFooterView
        @JvmField val PopupLayout_Layout_isHeaderView = R.styleable.PopupLayout_Layout_isHeaderView
        @JvmField val PopupLayout_Layout_isPopupView = R.styleable.PopupLayout_Layout_isPopupView
        @JvmField val PopupLayout_bottomMargin = R.styleable.PopupLayout_bottomMargin
        @JvmField val PopupLayout_popupChangeThreshold = R.styleable.PopupLayout_popupChangeThreshold
        @JvmField val PopupLayout_sideMargin = R.styleable.PopupLayout_sideMargin
        /**
         * ReactiveSizeLayout has a size and four margins for each of two states, collapsed and
         * expanded. That makes ten indices, all into the ReactiveSizeLayout array.
         */
        @JvmField val ReactiveSizeLayout = R.styleable.ReactiveSizeLayout
        @JvmField val ReactiveSizeLayout_collapsedBottomMargin = R.styleable.ReactiveSizeLayout_collapsedBottomMargin
        @JvmField val ReactiveSizeLayout_collapsedLeftMargin = R.styleable.ReactiveSizeLayout_collapsedLeftMargin
        @JvmField val ReactiveSizeLayout_collapsedRightMargin = R.styleable.ReactiveSizeLayout_collapsedRightMargin
        @JvmField val ReactiveSizeLayout_collapsedSize = R.styleable.ReactiveSizeLayout_collapsedSize
        @JvmField val ReactiveSizeLayout_collapsedTopMargin = R.styleable.ReactiveSizeLayout_collapsedTopMargin
        @JvmField val ReactiveSizeLayout_expandedBottomMargin = R.styleable.ReactiveSizeLayout_expandedBottomMargin
        @JvmField val ReactiveSizeLayout_expandedLeftMargin = R.styleable.ReactiveSizeLayout_expandedLeftMargin
        @JvmField val ReactiveSizeLayout_expandedRightMargin = R.styleable.ReactiveSizeLayout_expandedRightMargin
        @JvmField val ReactiveSizeLayout_expandedSize = R.styleable.ReactiveSizeLayout_expandedSize
        @JvmField val ReactiveSizeLayout_expandedTopMargin = R.styleable.ReactiveSizeLayout_expandedTopMargin
        @JvmField val ReplayButton = R.styleable.ReplayButton
        @JvmField val ReplayButton_largeDrawable = R.styleable.ReplayButton_largeDrawable
        @JvmField val ReplayButton_largePadding = R.styleable.ReplayButton_largePadding
        @JvmField val ReplayButton_smallDrawable = R.styleable.ReplayButton_smallDrawable
        @JvmField val ReplayButton_smallPadding = R.styleable.ReplayButton_smallPadding
        @JvmField val ReplayButton_type = R.styleable.ReplayButton_type
        @JvmField val SeekPositionTextView = R.styleable.SeekPositionTextView
        @JvmField val SeekPositionTextView_keepEnabled = R.styleable.SeekPositionTextView_keepEnabled
        @JvmField val SeekProgressBar = R.styleable.SeekProgressBar
        @JvmField val SeekProgressBar_animateProgress = R.styleable.SeekProgressBar_animateProgress
        @JvmField val SeekProgressBar_contentProgressDrawable = R.styleable.SeekProgressBar_contentProgressDrawable
        @JvmField val SeekProgressBar_contentThumb = R.styleable.SeekProgressBar_contentThumb
        @JvmField val SeekProgressBar_keepThumbOnFinish = R.styleable.SeekProgressBar_keepThumbOnFinish
        @JvmField val SimpleReplayButton = R.styleable.SimpleReplayButton
        @JvmField val SimpleReplayButton_replayType = R.styleable.SimpleReplayButton_replayType
        @JvmField val SimpleReplayTextView = R.styleable.SimpleReplayTextView
        @JvmField val SimpleReplayTextView_replayType = R.styleable.SimpleReplayTextView_replayType
        @JvmField val TextBannerAdView = R.styleable.TextBannerAdView
        @JvmField val TextBannerAdView_closeButtonDrawable = R.styleable.TextBannerAdView_closeButtonDrawable
        @JvmField val TextBannerAdView_linkButtonDrawable = R.styleable.TextBannerAdView_linkButtonDrawable
        @JvmField val VideoAreaLayout = R.styleable.VideoAreaLayout
        @JvmField val VideoAreaLayout_landscapeVerticalOffset = R.styleable.VideoAreaLayout_landscapeVerticalOffset
        @JvmField val VideoAreaLayout_portraitVerticalOffset = R.styleable.VideoAreaLayout_portraitVerticalOffset
        @JvmField val ZoomMiniMapView = R.styleable.ZoomMiniMapView
        @JvmField val ZoomMiniMapView_indicatorBackground = R.styleable.ZoomMiniMapView_indicatorBackground
        @JvmField val ZoomMiniMapView_size = R.styleable.ZoomMiniMapView_size
    }

    /**
     * Ids of views inside the layouts the UI inflates, used with findViewById. A lookup on a view
     * tree that lacks the id returns null, so the matching layout has to be inflated before these
     * are searched for.
     */
    object ViewIds {
        @JvmField val backgroundView = R.id.backgroundView
        @JvmField val before_start_live_view = R.id.before_start_live_view
        @JvmField val descriptionView = R.id.descriptionView
        @JvmField val doubleTapLeftEffect = R.id.doubleTapLeftEffect
        @JvmField val doubleTapRightEffect = R.id.doubleTapRightEffect
        @JvmField val finished_live_view = R.id.finished_live_view
        @JvmField val firstArrow = R.id.firstArrow
        @JvmField val firstEffectView = R.id.firstEffectView
        @JvmField val less_than_one_day_description = R.id.less_than_one_day_description
        @JvmField val live_stop_state_view = R.id.live_stop_state_view
        @JvmField val more_than_one_day_description = R.id.more_than_one_day_description
        @JvmField val secondArrow = R.id.secondArrow
        @JvmField val secondEffectView = R.id.secondEffectView
        @JvmField val start_day_text = R.id.start_day_text
        @JvmField val start_time_text = R.id.start_time_text
        @JvmField val thirdArrow = R.id.thirdArrow
        @JvmField val thirdEffectView = R.id.thirdEffectView
    }

    /**
     * These are drawable resource ids, not drawables; a caller turns one into a Drawable through
     * the Resources of a Context. Some property names differ from their file names: errorIcon,
     * replayLarge and replaySmall point at error_icon, replay_large and replay_small.
     */
    object DrawableIds {
        @JvmField val button_background = R.drawable.button_background
        @JvmField val errorIcon = R.drawable.error_icon
        @JvmField val hint_background = R.drawable.hint_background
        @JvmField val ic_pip_audio_mode = R.drawable.ic_pip_audio_mode
        @JvmField val ic_pip_next = R.drawable.ic_pip_next
        @JvmField val ic_pip_pause = R.drawable.ic_pip_pause
        @JvmField val ic_pip_play = R.drawable.ic_pip_play
        @JvmField val next_video_replay_icon = R.drawable.next_video_replay_icon
        @JvmField val play_control_icon = R.drawable.play_control_icon
        @JvmField val replayLarge = R.drawable.replay_large
        @JvmField val replaySmall = R.drawable.replay_small
        @JvmField val seek_thumb_disabled = R.drawable.seek_thumb_disabled
        @JvmField val zoom_mini_map_indicator = R.drawable.zoom_mini_map_indicator
    }

    /**
     * Layout ids to inflate, mixed with four dimension ids under the same object.
     */
    object LayoutIds {
        /**
         * The upper-case names PLAYER_NORMAL and PLAYER_RADIO point at the layouts
         * media_type_player_normal and media_type_player_radio, not at layouts of their own names.
         */
        @JvmField val PLAYER_NORMAL = R.layout.media_type_player_normal
        @JvmField val PLAYER_RADIO = R.layout.media_type_player_radio
        @JvmField val double_tap_effect_left = R.layout.double_tap_effect_left
        @JvmField val double_tap_effect_right = R.layout.double_tap_effect_right
        /**
         * The four cast sizes are R.dimen ids, not layouts. Read them with a dimension getter of
         * Resources, such as getDimensionPixelSize, and never hand them to a LayoutInflater.
         */
        @JvmField val landscapeHeight = R.dimen.cast_landscape_height
        @JvmField val landscapeWidth = R.dimen.cast_landscape_width
        @JvmField val portraitHeight = R.dimen.cast_portrait_height
        @JvmField val portraitWidth = R.dimen.cast_portrait_width
        @JvmField val simple_live_state_view = R.layout.simple_live_state_view
    }

    /**
     * String resource ids. A caller resolves them with getString, or passes them to an API that
     * takes a resource id; turning the int itself into text would show the number instead of the
     * string.
     */
    object Strings {
        @JvmField val ad_break_text = R.string.ad_break_text
        @JvmField val gridLabel = R.string.gridLabel
        @JvmField val next_video_cancel = R.string.next_video_cancel
        @JvmField val next_video_guide = R.string.next_video_guide
        @JvmField val next_video_replay = R.string.next_video_replay
        @JvmField val prismplayer_player_seconds = R.string.prismplayer_player_seconds
        @JvmField val replayText = R.string.replayText
        @JvmField val retry = R.string.retry
        @JvmField val start_date_format = R.string.start_date_format
    }

    /**
     * Colour resource ids, not ARGB values. Set directly as a paint or text colour, an id would be
     * drawn as whatever colour its bits happen to form, so resolve it through the Resources first.
     */
    object ColorRes {
        @JvmField val next_video_guide_highlight = R.color.next_video_guide_highlight
        @JvmField val next_video_guide_text = R.color.next_video_guide_text
    }
}
