/*
 * Pairs a name with a string value; equality compares both fields.
 */
package org.quanoren.az.model

data class SavedCachedItem(var name: String, var value: String)
