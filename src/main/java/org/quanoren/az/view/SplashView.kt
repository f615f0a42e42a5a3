/*
 * Declares callbacks that receive one news item to show as a push notification, or a failure
 * signal.
 */
package org.quanoren.az.view

import org.quanoren.az.model.NewsModel

interface SplashView{
    fun showPushNotify(newsItem: NewsModel)

    fun errorPush()
}
