package database

import io.reactivex.Single
import model.SportModel

/** The sports the device keeps, read by the game screen to name a game's sport. */
class SportDao(private val database: AppDatabase) {

    fun all(): Single<List<SportModel>> = Single.fromCallable {
        database.readableDatabase.rawQuery("SELECT id, name, image FROM $TABLE", null).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(SportModel(cursor.getLong(0), cursor.getString(1).orEmpty(), cursor.getString(2).orEmpty()))
                }
            }
        }
    }

    companion object {
        private const val TABLE = "sports"
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY, name TEXT NOT NULL, image TEXT NOT NULL)"
    }
}
