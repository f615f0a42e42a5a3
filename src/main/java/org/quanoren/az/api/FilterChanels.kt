package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import org.quanoren.az.model.NewsList

interface FilterChanels {
    @GET("filter")
    fun getFiltered(@Query("input") input: String): Observable<ArrayList<NewsList>>

    companion object {
        fun createRequest(): FilterChanels = Constants.retrofit().create(FilterChanels::class.java)
    }
}
