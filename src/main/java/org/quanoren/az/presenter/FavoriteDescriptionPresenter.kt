/*
 * Turns a JSON string into a NewsModel with Gson and reports either the model or the exception's
 * text to FavoriteDescriptionView.
 */
package org.quanoren.az.presenter

import android.content.Context
import com.google.gson.Gson
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.FavoriteDescriptionView

class FavoriteDescriptionPresenter(context: Context, view: FavoriteDescriptionView) {
    internal var context = context
    internal var view = view

    private fun errorNewsItem(ex: Throwable){
        view.errorNewsItem(ex.toString())
    }

    private fun successNewsItem(item: NewsModel){
        view.successNewsItem(item)
    }

    fun getNewsItem(item:String){
        val gSon = Gson()
        try {
            // Any parse failure is caught, and the view receives it as a string built with
            // toString.
            val newsItem = gSon.fromJson(item,NewsModel::class.java)
            successNewsItem(newsItem)
        }catch (e:Exception){
            errorNewsItem(e)
        }
    }
}
