package co.valmetro.evlera.base.model.webview;

import androidx.annotation.Keep;

import marker.Keep2;

/**
 * Annotated to be kept when code is shrunk, so constants stay.
 */
@Keep
@Keep2
public enum WebViewSystemUiType {
    DEFAULT,
    NOT_SET
}
