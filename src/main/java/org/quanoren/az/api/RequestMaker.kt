/*
 * Retrofit service for GET news with a channel name, answered with that channel's news items.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import org.quanoren.az.model.NewsModel

interface RequestMaker {
    @GET("news")
    fun getNews(@Query("name") name: String): Observable<ArrayList<NewsModel>>

    companion object {
        fun createRequest(): RequestMaker = Constants.retrofit().create(RequestMaker::class.java)
    }
}
