/*
 * Keeps each market's position and its pinned and hidden flags in one SQLite table keyed by market
 * id, reached through the owning AppDatabase. Inserts are wrapped in a Completable and do nothing
 * until subscribed. The deletes run at once on the calling thread.
 */
package database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import entity.MarketsFilterEntity
import io.reactivex.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The market settings table. Every write bumps [changes], so [observeAll] hands the observers the
 * table as it is after each change.
 */
class MarketsFilterDao(private val database: AppDatabase) {

    /**
     * Starts at 0, so a new collector of observeAll reads the table at once. A StateFlow keeps
     * only the latest value, so a slow collector may skip counts but still reads the table as it
     * stands then.
     */
    private val changes = MutableStateFlow(0)

    fun observeAll(): Flow<List<MarketsFilterEntity>> = changes.map { getAll() }

    fun getAll(): List<MarketsFilterEntity> =
        database.readableDatabase.query(TABLE, null, null, null, null, null, "$POSITION ASC").use { cursor ->
            List(cursor.count) {
                // The cursor starts before the first row, so it is moved before each read.
                // List(cursor.count) makes exactly one entity per row, in ascending position
                // order.
                cursor.moveToNext()
                MarketsFilterEntity(
                    marketId = cursor.getLong(cursor.getColumnIndexOrThrow(MARKET_ID)),
                    position = cursor.getInt(cursor.getColumnIndexOrThrow(POSITION)),
                    pinned = cursor.getInt(cursor.getColumnIndexOrThrow(PINNED)) != 0,
                    hidden = cursor.getInt(cursor.getColumnIndexOrThrow(HIDDEN)) != 0
                )
            }
        }

    fun insert(entity: MarketsFilterEntity): Completable = insertAll(listOf(entity))

    /**
     * All rows go in one transaction. A row whose market_id already exists replaces the old one.
     * If any insert throws, endTransaction rolls back every row and the counter is not bumped.
     */
    fun insertAll(entities: List<MarketsFilterEntity>): Completable = Completable.fromAction {
        database.writableDatabase.run {
            beginTransaction()
            try {
                entities.forEach { insertWithOnConflict(TABLE, null, it.toValues(), SQLiteDatabase.CONFLICT_REPLACE) }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
        changes.value++
    }

    fun deleteById(marketId: Long) {
        database.writableDatabase.delete(TABLE, "$MARKET_ID = ?", arrayOf(marketId.toString()))
        changes.value++
    }

    fun deleteAll() {
        database.writableDatabase.delete(TABLE, null, null)
        changes.value++
    }

    fun clear() = deleteAll()

    private fun MarketsFilterEntity.toValues() = ContentValues().apply {
        put(MARKET_ID, marketId)
        put(POSITION, position)
        put(PINNED, if (pinned) 1 else 0)
        put(HIDDEN, if (hidden) 1 else 0)
    }

    companion object {
        private const val TABLE = "markets_filter"
        private const val MARKET_ID = "market_id"
        private const val POSITION = "position"
        private const val PINNED = "pinned"
        private const val HIDDEN = "hidden"
        const val CREATE_TABLE = "CREATE TABLE $TABLE ($MARKET_ID INTEGER PRIMARY KEY, $POSITION INTEGER NOT NULL, " +
            "$PINNED INTEGER NOT NULL, $HIDDEN INTEGER NOT NULL)"
    }
}
