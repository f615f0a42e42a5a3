package org.quanoren.az.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class Constants {
    companion object {
        /**
         * The news server. It is this machine unless the system property "newsaz.server" or a
         * later assignment names another address; every createRequest reads it anew.
         */
        var serverUrl: String = System.getProperty("newsaz.server", "http://localhost:8080/")

        /**
         * Playlist id for each video tile, keyed as VideoNewsActivity spells them.
         */
        val videoStreamsHashMap = hashMapOf(
            "buisness" to "PL_NEWSAZ_BUISNESS",
            "finance" to "PL_NEWSAZ_FINANCE",
            "azerbaijan" to "PL_NEWSAZ_AZERBAIJAN",
            "world" to "PL_NEWSAZ_WORLD",
            "cars" to "PL_NEWSAZ_CARS",
            "culture" to "PL_NEWSAZ_CULTURE",
            "films" to "PL_NEWSAZ_FILMS",
            "food" to "PL_NEWSAZ_FOOD",
            "science" to "PL_NEWSAZ_SCIENCE",
            "travel" to "PL_NEWSAZ_TRAVEL",
            "tech" to "PL_NEWSAZ_TECH",
            "beauty" to "PL_NEWSAZ_BEAUTY",
            "sport" to "PL_NEWSAZ_SPORT",
            "marketing" to "PL_NEWSAZ_MARKETING",
            "games" to "PL_NEWSAZ_GAMES",
            "education" to "PL_NEWSAZ_EDUCATION",
            "computer" to "PL_NEWSAZ_COMPUTER",
            "history" to "PL_NEWSAZ_HISTORY",
            "fashion" to "PL_NEWSAZ_FASHION"
        )

        fun retrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(serverUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
