/*
 * Declares callbacks for loading one news item, plus separate success and failure signals for
 * saving news.
 */
package org.quanoren.az.view

import org.quanoren.az.model.NewsModel

interface NewsDescriptionView{

    fun successNewsItem(chosenItem: NewsModel)

    fun errorNewsItem(error: Throwable)

    fun successSavedNews()

    fun errorSavedNews()

}
