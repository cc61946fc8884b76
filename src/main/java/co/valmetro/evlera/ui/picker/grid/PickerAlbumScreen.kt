/*
 * Shows a full-screen list of media albums, where each row has a cropped thumbnail, the album name
 * and its item count, and lets the user pick one. PickerAlbumScreen reads flags from the shared
 * picker view model to choose dark or light colors and the top padding. It then hands the view
 * model's paged album flow to AlbumList, which collects it and draws one AlbumItem per loaded
 * album. A tap on a row passes the album's bucket id and display name up to the screen, which
 * forwards them to the view model and then pops the back stack.
 */
package co.valmetro.evlera.ui.picker.grid

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.common.ui.compose.extension.clickableEx
import co.valmetro.evlera.common.ui.compose.wds.WDSNavigation
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.ui.picker.entity.Album
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.flow.Flow
import thumbnails.ThumbnailLoader

/**
 * The selected flag only switches the name text color to suit a dark background; it does not mark
 * a chosen album. The default callback ignores taps.
 */
@Composable
fun AlbumItem(selected: Boolean = false, album: Album, onAlbumSelected: (String, String) -> Unit = { _, _ -> }) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .clickableEx(onClick = { onAlbumSelected(album.bucketId, album.displayName) }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail lookup is not wrapped in remember, so it runs again on every recomposition
        // of this row. Its result becomes the model for Coil's async painter.
        val albumThumbnail = ThumbnailLoader.getAlbumThumbnail(context, album)
        Image(
            painter = rememberAsyncImagePainter(model = albumThumbnail),
            contentDescription = "filter",
            modifier = Modifier
                .size(66.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.width(18.dp))

        Column(
            verticalArrangement = Arrangement.Center,
        ) {
            // The name is white when selected is true and black otherwise. This keeps it the
            // opposite of the background picked in PickerAlbumScreen.
            Text(
                text = album.displayName,
                color = if (selected) { EvleraColors.ColorFFFFFFFF } else { EvleraColors.ColorFF000000 },
                style = typography.body1,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = album.count.toString(),
                color = EvleraColors.ColorSecondaryText,
                style = typography.caption,
            )
        }
    }
}

@Composable
fun AlbumList(selected: Boolean, pagingFlow: Flow<PagingData<Album>>?, onAlbumSelected: (String, String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // When pagingFlow is null, nothing is collected and the column stays empty.
        val albumPagingData = pagingFlow?.collectAsLazyPagingItems()
        albumPagingData?.let { albums ->
            LazyColumn {
                // Indexing into the paging items can return null for a slot whose page is not
                // loaded yet. Such slots draw nothing.
                items(albums.itemCount) { index -> val album = albums[index]
                    album?.let {
                        AlbumItem(selected, it, onAlbumSelected)
                    }
                }
            }
        }
    }
}

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun PickerAlbumScreen(pickerSharedViewModel: PickerSharedViewModel, navController: NavController) {
    val density = LocalDensity.current
    // Fan letter mode skips the status bar padding. Otherwise the status bar height in pixels is
    // converted to dp with the current density, for example 72 px at density 3.0 gives 24 dp.
    val statusBarHeight = if (pickerSharedViewModel.isFanLetter) {
        0.dp
    } else {
        with(density) { DeviceInfoUtil.getStatusBarHeight(LocalContext.current).toDp() }
    }
    // The flag is true for either a moment template or a fan letter. It gives a black background
    // and a transparent app bar, and it is also passed down to each row's text color.
    val selected = pickerSharedViewModel.isMomentTemplate || pickerSharedViewModel.isFanLetter
    val backgroundColor: Color =
        if (selected) {
            EvleraColors.ColorFF000000
        } else {
            EvleraColors.ColorFFFFFFFF
        }

    // The Scaffold's content padding is not applied to AlbumList. The only top offset is the
    // status bar padding set on the modifier.
    Scaffold(
        modifier = Modifier
            .background(backgroundColor)
            .padding(top = statusBarHeight),
        backgroundColor = backgroundColor,
        topBar = {
            WDSNavigation.closeTextButtonAppBar(
                isTransparent = selected,
                title = "Album",
                "",
                leadingClick = { navController.popBackStack() },
            )
        },
    ) {
        // A tap first asks the view model to switch buckets, which it does only if the bucket
        // differs, and then closes this screen in the same callback.
        AlbumList(
            selected = selected,
            pagingFlow = pickerSharedViewModel.albumPagingDataFlow,
            onAlbumSelected = { bucketId, displayName ->
                pickerSharedViewModel.updateCurrentBucketIfDifferent(bucketId, displayName)
                navController.popBackStack()
            },
        )
    }
}
