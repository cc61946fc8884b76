package dorriren;

/**
 * Told by BrowserFragment whenever a page starts or finishes loading.
 */
public interface PageChangeListener {
	void onPageChanged();
}
