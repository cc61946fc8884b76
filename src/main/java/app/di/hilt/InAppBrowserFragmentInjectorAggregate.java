package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Registers the fragment's injector entry point with FragmentComponent; renaming the fragment
 * means editing this string.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment_GeneratedInjector"
)
public class InAppBrowserFragmentInjectorAggregate {
}
