package org.melvorix.client1.statistic.data.repositories

import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Statistic

/**
 * The F1 statistic last loaded, shared by the F1 screen's presenter (which shows it again without
 * asking the server) and its constructors' tables (which read it when they are made).
 */
class StatisticDataStore {

    @Volatile
    var statistic: F1Statistic? = null
}
