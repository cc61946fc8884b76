/*
 * Character span that underlines the text it covers by turning on underlining in the paint.
 */
package app.text.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class UnderlineStyleSpan extends CharacterStyle {
    @Override
    public CharacterStyle getUnderlying() {
        return super.getUnderlying();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(true);
    }
}
