package co.valmetro.evlera.ui.community.post.mediareport;

@cw.e_2(ew.c_2.class)
@qw.a_2(
    topLevelClass = XMediaReportFragment.class
)
@sw.e_2
public interface XMediaReportFragmentEntryPoint {
    /**
     * Called once per fragment instance from HiltBaseMediaReportFragment.injectOnce.
     */
    void injectFragment(XMediaReportFragment fragment);
}
