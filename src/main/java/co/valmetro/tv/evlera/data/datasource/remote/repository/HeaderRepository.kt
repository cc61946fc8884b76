/*
 * Supplies four fixed Header entries, each with an index, a selector drawable and a label read
 * through the Context.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import android.content.Context
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Header

class HeaderRepository (val context: Context) {

    fun getHeaderList() : List<Header> {
        // Indices run 0 to 3 in list order. Labels are fetched from string resources on every
        // call, so they follow the Context's current configuration, such as its locale.
        return listOf(
            Header(0, R.drawable.selector_home, context.getString(R.string.main_activity_header_view_text_home)),
            Header(1, R.drawable.selector_artist, context.getString(R.string.main_activity_header_view_text_artist)),
            Header(2, R.drawable.selector_my, context.getString(R.string.main_activity_header_view_text_my)),
            Header(3, R.drawable.selector_setting, context.getString(R.string.main_activity_header_view_text_setting))
        )
    }
}
