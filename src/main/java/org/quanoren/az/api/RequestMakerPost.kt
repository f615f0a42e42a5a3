/*
 * Same news endpoint as RequestMaker, but sent as a form-encoded POST that carries the channel
 * name in the body.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import org.quanoren.az.model.NewsModel

interface RequestMakerPost {
    @FormUrlEncoded @POST("news")
    fun getNews(@Field("name") name: String): Observable<ArrayList<NewsModel>>

    companion object {
        fun createRequest(): RequestMakerPost = Constants.retrofit().create(RequestMakerPost::class.java)
    }
}
