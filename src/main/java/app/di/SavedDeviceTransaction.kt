/*
 * Runs one write on the saved_devices table against the SqliteConnection passed to invoke, using
 * the device and operation fixed at construction. Operation 0 inserts and any other value deletes;
 * a null device makes either branch skip the database and return Unit.
 */
package app.di

import gd.TypedWrapper
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import sqlite.SqliteConnection

class SavedDeviceTransaction(val repository: SavedDeviceDaoImpl, val device: SavedDeviceModel?, val operation: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SqliteConnection
        return when (operation) {
            0 -> {
                if (device != null) {
                    // INSERT OR IGNORE makes SQLite skip a row that would break a uniqueness
                    // constraint instead of failing; use closes the statement even if binding or
                    // stepping throws.
                    connection.prepare("INSERT OR IGNORE INTO `saved_devices` (`time`,`type`,`name`,`model`) VALUES (?,?,?,?)").use { statement ->
                        TypedWrapper.bindDevice(statement, device)
                        statement.step()
                    }
                }
                Unit
            }
            else -> {
                if (device != null) {
                    connection.prepare("DELETE FROM `saved_devices` WHERE `time` = ?").use { statement ->
                        statement.bindLong(1, device.time)
                        statement.step()
                    }
                    // changes() reports how many rows the latest statement on this connection
                    // altered, here the DELETE just above.
                    connection.prepare("SELECT changes()").use { st ->
                        st.step()
                        st.getLong(0)
                    }
                }
                Unit
            }
        }
    }
}
