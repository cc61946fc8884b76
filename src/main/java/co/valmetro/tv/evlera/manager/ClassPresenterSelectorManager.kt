/*
 * Builds the Leanback presenter selector that adapters consult to choose how each item is drawn,
 * based on the item's class. Every presenter receives the context given at construction.
 */
package co.valmetro.tv.evlera.manager

import android.content.Context
import androidx.leanback.widget.ClassPresenterSelector
import co.valmetro.tv.evlera.data.vo.ClipVideoVO
import co.valmetro.tv.evlera.data.vo.MorePackagePosterVO
import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.data.vo.PackageVideoVO
import co.valmetro.tv.evlera.data.vo.TopVO
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import co.valmetro.tv.evlera.data.vo.VideoPackagePosterVO
import co.valmetro.tv.evlera.data.vo.VideoTitleVO
import co.valmetro.tv.evlera.presentation.presenter.ClipVideoListPresenter
import co.valmetro.tv.evlera.presentation.presenter.MorePackagePosterPresenter
import co.valmetro.tv.evlera.presentation.presenter.MoreViewPresenter
import co.valmetro.tv.evlera.presentation.presenter.PackageVideoListPresenter
import co.valmetro.tv.evlera.presentation.presenter.TopPresenter
import co.valmetro.tv.evlera.presentation.presenter.VideoGeneralPresenter
import co.valmetro.tv.evlera.presentation.presenter.VideoNoDatePresenter
import co.valmetro.tv.evlera.presentation.presenter.VideoPackagePosterPresenter
import co.valmetro.tv.evlera.presentation.presenter.VideoTitlePresenter

class ClassPresenterSelectorManager(val context: Context) {
    /**
     * Lookup is by the item's runtime class, walking up superclasses when no exact match is
     * registered; an item whose class chain holds none of the nine registered classes gets no
     * presenter.
     */
    fun getClassPresenterSelector(): ClassPresenterSelector {
        val classPresenterSelector = ClassPresenterSelector()
        // Each VO class maps to one presenter; a second add for the same class would replace the
        // first mapping.
        classPresenterSelector.addClassPresenter(VideoNoDateVO::class.java, VideoNoDatePresenter(context))
        classPresenterSelector.addClassPresenter(VideoTitleVO::class.java, VideoTitlePresenter(context))
        classPresenterSelector.addClassPresenter(VideoGeneralVO::class.java, VideoGeneralPresenter(context))
        classPresenterSelector.addClassPresenter(VideoPackagePosterVO::class.java, VideoPackagePosterPresenter(context))
        classPresenterSelector.addClassPresenter(MorePackagePosterVO::class.java, MorePackagePosterPresenter(context))
        classPresenterSelector.addClassPresenter(MoreViewVO::class.java, MoreViewPresenter(context))
        classPresenterSelector.addClassPresenter(TopVO::class.java, TopPresenter(context))
        classPresenterSelector.addClassPresenter(PackageVideoVO::class.java, PackageVideoListPresenter(context))
        classPresenterSelector.addClassPresenter(ClipVideoVO::class.java, ClipVideoListPresenter(context))

        // A new selector with fresh presenters is returned on each call, so selectors from
        // separate calls share no presenter instances.
        return classPresenterSelector
    }
}
