/*
 * A Status whose constructor sets its type to ABR_HLS; it adds no fields.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusAbrHls extends Status {
    public StatusAbrHls() {
        setType(ABR_HLS);
    }
}
