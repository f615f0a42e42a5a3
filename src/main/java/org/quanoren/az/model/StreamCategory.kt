/*
 * Pairs an id with a name as mutable strings compared by value.
 */
package org.quanoren.az.model

data class StreamCategory(var id: String, var name: String)
