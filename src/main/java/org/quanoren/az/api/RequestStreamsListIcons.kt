/*
 * Retrofit service for GET streams_icons with a category, answered as NewsList entries that pair
 * each name with a logo.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import org.quanoren.az.model.NewsList

interface RequestStreamsListIcons {
    @GET("streams_icons")
    fun getStreams(@Query("category") category: String): Observable<ArrayList<NewsList>>

    companion object {
        fun createRequest(): RequestStreamsListIcons = Constants.retrofit().create(RequestStreamsListIcons::class.java)
    }
}
