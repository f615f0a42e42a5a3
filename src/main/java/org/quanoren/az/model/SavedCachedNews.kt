/*
 * Wraps a mutable list of SavedCachedItem entries; equality compares elements in order.
 */
package org.quanoren.az.model

import java.util.ArrayList

/**
 * copy() reuses this same list instance, so changing either copy's list changes both.
 */
data class SavedCachedNews(var list: ArrayList<SavedCachedItem>)
