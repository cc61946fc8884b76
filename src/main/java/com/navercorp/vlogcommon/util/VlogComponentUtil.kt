package com.navercorp.vlogcommon.util

import android.content.Context
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.util.formatter.VlogDateTimeFormatter

object VlogComponentUtil {
    /**
     * The movie's first release date (yyyyMMdd, yyyyMM or yyyy) in dotted form, e.g. "2020.03.01.";
     * with withReleaseLabel it is worded as a release ("2020.03.01. release"). Empty when the movie
     * has no release date.
     */
    fun getMovieReleaseDate(context: Context, releaseDate: List<String>, withReleaseLabel: Boolean): String {
        val date = releaseDate.firstOrNull()?.takeIf { it.isNotBlank() } ?: return ""
        val dotted = VlogDateTimeFormatter.convertDottedDateFormat(date)
        return if (withReleaseLabel) context.getString(R.string.vlogcommon_movie_release_date, dotted) else dotted
    }
}
