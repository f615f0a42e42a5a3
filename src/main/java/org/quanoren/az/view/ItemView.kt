/*
 * Declares callbacks that receive either a list of news items or a Throwable describing the
 * failure.
 */
package org.quanoren.az.view

import java.util.ArrayList

import org.quanoren.az.model.NewsModel

interface ItemView{

    fun newsItem(item: ArrayList<NewsModel>)

    fun errorGettingNews(error: Throwable)
}
