/*
 * Retrofit service for GET push with a channel name, answered with that channel's news items.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import org.quanoren.az.model.NewsModel

interface PushNews {
    @GET("push")
    fun getPush(@Query("name") name: String): Observable<ArrayList<NewsModel>>

    companion object {
        fun createRequest(): PushNews = Constants.retrofit().create(PushNews::class.java)
    }
}
