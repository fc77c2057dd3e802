/*
 * Provides one process-wide Room database holding recommended themes, built lazily on the first
 * request from the application context.
 */
package com.belmerix.launcher3

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belmerix.launcher3.api.themes.model.RecommendedTheme
import common.RecommendedThemeDao

@TypeConverters(HubTypeConverters::class)
@Database(entities = arrayOf(RecommendedTheme::class), version = 16, exportSchema = false)
abstract class HubLauncherDatabase : RoomDatabase() {

    companion object {

        /**
         * Volatile so that a thread that skips the lock in getInstance still sees a fully
         * published instance.
         */
        @Volatile
        private var instance: HubLauncherDatabase? = null

        private fun buildDatabase(context: Context): HubLauncherDatabase {

            // Room runs migrations only along a complete version chain: from 15 it applies
            // migration15To16, but from 10 the 10-to-11 step has no onward path to 16, so the
            // destructive fallback drops and recreates all tables.
            return Room.databaseBuilder(
                context.applicationContext,
                HubLauncherDatabase::class.java,
                "hub_launcher.db"
            ).addMigrations(migration10To11).addMigrations(migration15To16).fallbackToDestructiveMigration().build()
        }

        @JvmStatic
        fun getInstance(context: Context): HubLauncherDatabase {

            // The second null check inside the lock stops two threads that both missed the fast
            // path from building two databases.
            return instance ?: synchronized(this) {

                var database = instance

                if (database == null) {
                    database = buildDatabase(context)
                    instance = database
                }

                database
            }
        }

        private val migration10To11: Migration = object : Migration(10, 11) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `article`")
            }
        }

        private val migration15To16: Migration = object : Migration(15, 16) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `cpa`")
            }
        }

    }

    abstract fun getRecommendedThemeDao(): RecommendedThemeDao
}
