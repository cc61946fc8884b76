/*
 * Declares the injection method that HiltBaseMediaReportFragment reaches by casting its
 * fragment-scoped component to this interface.
 */
package co.valmetro.evlera.ui.community.post.mediareport;

@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = XMediaReportFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface XMediaReportFragmentEntryPoint {
    void injectXMediaReportFragment(XMediaReportFragment fragment);
}
