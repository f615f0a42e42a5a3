/*
 * Holds a name and a logo string as a mutable record compared by value.
 */
package org.quanoren.az.model

data class NewsList(var name: String, var logo: String)
