package com.nhn.webkit;

/**
 * Base of the web view settings wrappers (InAppWebViewSettings), which carry the user agent
 * string of the web view.
 */
public class WebUserAgent {
}
