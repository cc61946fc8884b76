/*
 * Contract for metadata loaders: load gets the player and media and reports a list of MetaFrame
 * through the onLoad callback; stop takes no arguments.
 */
package com.naver.prismplayer.metadata;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.player.PrismPlayer;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MetadataLoader {

    void load(@NotNull PrismPlayer player, @NotNull Media media, @NotNull Function1<? super List<? extends MetaFrame>, Unit> onLoad);

    void stop();

}
