/*
 * Parses a JSON string into a NewsModel with Gson and hands either the model or the caught
 * exception to NewsDescriptionView.
 */
package org.quanoren.az.presenter

import android.content.Context
import com.google.gson.Gson
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.NewsDescriptionView

class NewsDescriptionPresenter(context:Context, view: NewsDescriptionView) {

    private var nView = view

    private fun errorNewsItem(ex: Throwable){
        nView.errorNewsItem(ex)
    }

    private fun successNewsItem(item: NewsModel){
        nView.successNewsItem(item)
    }

    fun getNewsItem(item:String){
        val gSon = Gson()
        try {
            val newsItem = gSon.fromJson(item,NewsModel::class.java)
            successNewsItem(newsItem)
        }catch (e:Exception){
            // The Throwable is passed on whole, not converted to text as in the favorites variant.
            errorNewsItem(e)
        }
    }
}
