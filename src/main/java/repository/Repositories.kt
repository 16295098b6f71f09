/*
 * Declares the Retrofit endpoint for paged updates, and reads the current id from preferences,
 * where it stays empty until KEY_CURRENT_ID is written.
 */
package repository

import io.reactivex.rxjava3.core.Single
import prefs.PrefManager
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdatesRepository {
    @GET("updates")
    fun getUpdates(@Query("id") id: String, @Query("limit") limit: Int, @Query("page") page: Int): Single<List<String>>
}

class LocalStateRepository(private val prefManager: PrefManager) {
    fun getCurrentId() = prefManager.getString(KEY_CURRENT_ID)

    companion object {
        const val KEY_CURRENT_ID = "repository.current_id"
    }
}
