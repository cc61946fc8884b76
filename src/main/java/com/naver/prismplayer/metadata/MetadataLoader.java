package com.naver.prismplayer.metadata;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.player.PrismPlayer;

import fz.l_2;

import java.util.List;

import kotlin.Unit;

import v30.g_2;

/**
 * Delivers the metadata frames loaded for a player and media through onLoad.
 */
public interface MetadataLoader {

    void load(@g_2 PrismPlayer player, @g_2 Media media, @g_2 l_2<? super List<? extends MetaFrame>, Unit> onLoad);

    void stop();

}
