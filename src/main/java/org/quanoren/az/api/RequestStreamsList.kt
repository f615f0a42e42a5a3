/*
 * Retrofit service for GET streams with a category, answered with the channel names only.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RequestStreamsList {
    @GET("streams")
    fun getStreams(@Query("category") category: String): Observable<ArrayList<String>>

    companion object {
        fun createRequest(): RequestStreamsList = Constants.retrofit().create(RequestStreamsList::class.java)
    }
}
