package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local database of what the user keeps on the device across starts (for now the
 * market settings of the game screen). Each table is reached through its DAO.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    private val marketsFilterDao by lazy { MarketsFilterDao(this) }

    fun marketsFilterDao(): MarketsFilterDao = marketsFilterDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(MarketsFilterDao.CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    private companion object {
        const val NAME = "app.db"
        const val VERSION = 1
    }
}
