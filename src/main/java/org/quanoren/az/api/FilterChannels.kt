/*
 * Retrofit service for GET filter with the typed text as input, answered with the matching
 * channels.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import org.quanoren.az.model.NewsList

interface FilterChannels {
    @GET("filter")
    fun getFiltered(@Query("input") input: String): Observable<ArrayList<NewsList>>

    companion object {
        fun createRequest(): FilterChannels = Constants.retrofit().create(FilterChannels::class.java)
    }
}
