/*
 * Enum of two constants, DEFAULT and NOT_SET, marked @Keep so code shrinking leaves it intact.
 */
package co.valmetro.evlera.base.model.webview;

import androidx.annotation.Keep;


@Keep
public enum WebViewSystemUiType {
    DEFAULT,
    NOT_SET
}
