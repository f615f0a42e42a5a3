/*
 * Reads every saved favorite from the favorite_news table, sorted by news_date descending, and
 * builds one NewsModel per row. It gives the list to FavoritesView, or calls the exception
 * callback when no rows are found or the query throws.
 */
package org.quanoren.az.presenter

import android.content.Context
import android.provider.BaseColumns
import org.quanoren.az.data.DataBaseHelper
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.FavoritesView

class FavoritesPresenter(context:Context, view: FavoritesView) {

    private val fContext = context
    private val fView= view
    /**
     * This list belongs to the presenter, not to one call, so it still holds rows added by earlier
     * getAllFavorites calls.
     */
    private val dataList:ArrayList<NewsModel> = ArrayList()

    fun getAllFavorites(){
        val db = DataBaseHelper(fContext).readableDatabase
        val projection = arrayOf(BaseColumns._ID,
                "news_title", "news_date",
                "news_link","news_image","news_description")
        val  sortOrder = "news_date DESC"
        try{
            val  cursor = db.query("favorite_news",projection,null,null,null,null,sortOrder)
            while (cursor.moveToNext()){
                // Columns are looked up by name with getColumnIndexOrThrow, so a missing column
                // throws and is handled by the catch below.
                dataList.add(
                        NewsModel(
                        cursor.getString(cursor.getColumnIndexOrThrow("news_title")),
                        cursor.getString(cursor.getColumnIndexOrThrow("news_link")),
                        cursor.getString(cursor.getColumnIndexOrThrow("news_date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("news_image")),
                        cursor.getString(cursor.getColumnIndexOrThrow("news_description")),
                        ""
                )
                )
            }
            cursor.close()
            // An empty table goes to the same callback as a failed query, so the view receives the
            // same signal for both.
            if(dataList.size>0){
                fView.getFavoritesList(dataList)
            }else{
                fView.getFavoritesException()
            }
        }catch (e:Exception){
            fView.getFavoritesException()
        }
        db.close()

    }
}
