/*
 * Wraps the Room DAO for recent searches. Every method gets the DAO from the injected database
 * through getRecentSearchesDao and passes its arguments straight on. Rows are grouped by community
 * id, and single entries are also matched by type and query text.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.RecentSearchesModel
import app.database.dao.RecentSearchesDao
import javax.inject.Inject

class RecentSearchesStore @Inject constructor(
	@JvmField val db: WRoomDatabase
) {
	fun removeSearch(communityId: Long, type: String, query: String) {
		getRecentSearchesDao().deleteByCommunityTypeAndText(communityId, type, query)
	}

	/**
	 * Inserts each model with its own DAO insert call, in argument order; an empty vararg does
	 * nothing.
	 */
	fun insertAll(vararg recentSearches: RecentSearchesModel) {
		recentSearches.forEach { getRecentSearchesDao().insert(it) }
	}

	fun hasSearch(communityId: Long, type: String, query: String): Boolean {
		return getRecentSearchesDao().exists(communityId, query,type)
	}

	fun insert(recentSearchesModel: RecentSearchesModel) {
		getRecentSearchesDao().insert(recentSearchesModel)
	}

	fun clearAll() {
		getRecentSearchesDao().deleteAll()
	}

	fun removeByCommunityId(communityId: Long) {
		getRecentSearchesDao().deleteByCommunityId(communityId)
	}

	fun removeByTimestamp(timestamp: Long) {
		getRecentSearchesDao().trimToLimit(timestamp)
	}

	fun getRecentSearches(communityId: Long): List<RecentSearchesModel> {
		return getRecentSearchesDao().getRecentSearches(communityId)
	}

	/**
	 * Asks the database for the DAO on every call instead of keeping it in a field, and each store
	 * method goes through here.
	 */
	fun getRecentSearchesDao(): RecentSearchesDao {
		return db.recentSearchesDao()
	}
}
