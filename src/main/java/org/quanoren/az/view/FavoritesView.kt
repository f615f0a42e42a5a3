/*
 * Declares callbacks that receive the favorites list, or a failure signal that carries no details.
 */
package org.quanoren.az.view

import java.util.ArrayList

import org.quanoren.az.model.NewsModel

interface FavoritesView{

    fun getFavoritesList(news: ArrayList<NewsModel>)

    fun getFavoritesException()
}
