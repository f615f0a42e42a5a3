/*
 * Stores favorite news items in a local SQLite table and answers whether a title is already
 * stored. Both public methods open a fresh helper on the same context, take a database from it, do
 * one insert or query and close that helper before returning. Table creation and version changes
 * go through onCreate and onUpgrade, which share the column names held in NewsColumns.
 */
package org.quanoren.az.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns
import org.quanoren.az.model.NewsModel

/**
 * Schema version 13; raising this number runs onUpgrade the next time the database is opened.
 */
class DataBaseHelper(context: Context) : SQLiteOpenHelper(context, "NEWSDB",  null, 13) {
    var dContext: Context = context
    /**
     * The _ID column is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out,
     * as addToDb does.
     */
    private val CREATE_DB: String =
        "CREATE TABLE ${NewsColumns.TABLE_NAME} (${BaseColumns._ID} INTEGER PRIMARY KEY, ${NewsColumns.COLUMN_LINK} VARCHAR(200), ${NewsColumns.COLUMN_IMAGE} VARCHAR(200), ${NewsColumns.COLUMN_DATE} VARCHAR(100), ${NewsColumns.COLUMN_DESC} TEXT, ${NewsColumns.COLUMN_TITLE} VARCHAR(200) )"
    private val DELETE_DB: String = "DROP TABLE ${NewsColumns.TABLE_NAME}"

    fun addToDb(
        title: String,
        description: String,
        link: String,
        image: String,
        time: String
    ): Boolean {
        val dataBaseHelper = DataBaseHelper(dContext)
        val db: SQLiteDatabase? = dataBaseHelper.writableDatabase
        val values = ContentValues().apply {
            put(NewsColumns.COLUMN_TITLE, title)
            put(NewsColumns.COLUMN_DESC, description)
            put(NewsColumns.COLUMN_LINK, link)
            put(NewsColumns.COLUMN_IMAGE, image)
            put(NewsColumns.COLUMN_DATE, time)
        }
        // insert returns the new row id, or -1 when the row could not be written; the result is
        // then compared as text against "-1".
        val d = db?.insert(NewsColumns.TABLE_NAME, null, values)
        dataBaseHelper.close()
        return d.toString() != "-1"
    }

    /**
     * Returns true when at least one stored row has this exact title; only the title column is
     * read, and the other model fields are left empty.
     */
    fun checkDbForExist(title: String): Boolean {
        val dataBaseHelper = DataBaseHelper(dContext)
        val newsModelList = ArrayList<NewsModel>()
        val db: SQLiteDatabase? = dataBaseHelper.readableDatabase

        val projection = arrayOf(
                BaseColumns._ID,
                NewsColumns.COLUMN_TITLE
        )

        // Only a stored title equal to it counts as a match, so "Oil" does not match
        // "Oil prices rise".
        val filter = "${NewsColumns.COLUMN_TITLE} = ?"

        try {
            val cursor: Cursor? = db?.query(
                    NewsColumns.TABLE_NAME,
                    projection,
                    filter,
                    arrayOf(title),
                    null,
                    null,
                    null
            )
            while (cursor!!.moveToNext()) {
                val titleT: String = cursor.getString(cursor.getColumnIndexOrThrow(NewsColumns.COLUMN_TITLE))

                val model = NewsModel(
                    title = titleT, link = "",
                    description = "", image = "",
                    pubDate = "", stream = ""
                )
                newsModelList.add(model)
            }
            cursor.close()
        } catch (e: Exception) {
            // a failed lookup counts as "not found"
        }
        dataBaseHelper.close()

        return newsModelList.size > 0
    }

    object NewsColumns : BaseColumns {
        const val TABLE_NAME = "favorite_news"
        const val COLUMN_LINK = "news_link"
        const val COLUMN_IMAGE = "news_image"
        const val COLUMN_DATE = "news_date"
        const val COLUMN_DESC = "news_description"
        const val COLUMN_TITLE = "news_title"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_DB)
    }

    /**
     * Any version change drops the table and recreates it empty, so saved rows are not kept across
     * upgrades.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(DELETE_DB)
        onCreate(db)
    }
}
