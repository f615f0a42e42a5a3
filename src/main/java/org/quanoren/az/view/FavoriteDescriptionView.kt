/*
 * Declares callbacks that return either one chosen news item or an error message as text.
 */
package org.quanoren.az.view

import org.quanoren.az.model.NewsModel

interface FavoriteDescriptionView {

    fun successNewsItem(chosenItem: NewsModel)

    fun errorNewsItem(error: String)
}
