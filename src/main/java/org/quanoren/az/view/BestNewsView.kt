/*
 * Declares callbacks that deliver news in three tiers: one main item with a title, then second and
 * third lists, or else an empty or error signal.
 */
package org.quanoren.az.view

import java.util.ArrayList

import org.quanoren.az.model.NewsModel

interface BestNewsView{
  fun newsItemMain(item: NewsModel, title: String)
  fun secondNews(itemsList:ArrayList<NewsModel>)
  fun thirdNews(itemsList:ArrayList<NewsModel>)
  fun emptyList()
  fun errorGettingNews(error: String)
}
