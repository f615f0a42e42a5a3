/*
 * Carries one news entry as six mutable strings; equality and hashing compare all six.
 */
package org.quanoren.az.model

data class NewsModel(
  var title: String,
  var link: String,
  var pubDate: String,
  var image: String,
  var description: String,
  var stream: String
)
