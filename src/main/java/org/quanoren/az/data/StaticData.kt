/*
 * Holds process-wide mutable state shared through the companion object; pagerItem keeps its
 * entries in insertion order.
 */
package org.quanoren.az.data

import org.quanoren.az.model.NewsModel

class StaticData {
    companion object {
        var newsAdapterPosition = 0
        var selectedStreamItem = ""
        var pagerSelected = 0
        var pagerSelectedNameNews = ""
        var pagerItem: MutableMap<String, ArrayList<NewsModel>> = LinkedHashMap<String, ArrayList<NewsModel>>()
    }
}
