/*
 * Koin module of single instances: the Room database in saved_devices.db, its SavedDeviceDao taken
 * from that database, and FirebaseAnalytics, each built once on first request.
 */
package appmodules

import androidx.room.Room
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import remote.control.universal.tv.remotecontrol.data.room.DeviceSaveDataBase

object CoreModule {
    val module = module {
        single { Room.databaseBuilder(androidContext(), DeviceSaveDataBase::class.java, "saved_devices.db").build() }
        single { get<DeviceSaveDataBase>().savedDeviceDao() }
        single { FirebaseAnalytics.getInstance(androidContext()) }
    }
}
