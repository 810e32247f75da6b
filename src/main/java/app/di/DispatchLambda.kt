/*
 * Bundles many unrelated callbacks into one function object whose fixed caseIndex picks the branch
 * that every invoke runs. Case 0 reads all saved_devices rows from an SqliteConnection into
 * SavedDeviceModel objects. Cases 1 to 3 take an InstanceRegistry and register bean definitions
 * under ScopeRegistry.rootQualifier, each pointing at a DefinitionLambda with its own index. Cases
 * 4 to 7 only cast their argument, and case 8 and the fallback forward to WifiReceiver and
 * FastScrollerView. The argument and result are typed Any?, so callers must pass the type the
 * chosen branch casts to and cast the result back themselves.
 */
package app.di

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.analytics.FirebaseAnalytics
import definitions.DefinitionLambda
import devices.DevicesViewModel
import ac.test.actions.DeviceSaveViewModel
import java.util.ArrayList
import koin.definition.BeanDefinition
import lifetime.Lifetime
import koin.instance.FactoryInstanceFactory
import koin.instance.SingleInstanceFactory
import app.registry.InstanceRegistry
import koin.registry.ScopeRegistry
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.data.room.DeviceSaveDataBase
import remote.control.universal.tv.remotecontrol.utils.WifiReceiver
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.FastScrollItemIndicator
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.FastScrollerView
import app.renrovik.RemoteViewModel
import repository.SaveRepository
import app.roku.tasks.RokuViewModel
import remote.smarttv.keys.SavedDeviceViewModel
import sqlite.SqliteConnection
import sqlutil.StatementColumns
import app.ir.test.TestIrViewModel
import tv.fragment.support.TvViewModel

/**
 * caseIndex is set once, so an instance behaves as one fixed function; any value outside 0 to 8,
 * negative ones included, falls to the else branch.
 */
class DispatchLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val it = p1 as SqliteConnection
                // Rows come newest first: rows with time 300, 100 and 200 come back as 300, 200,
                // 100, and an empty table yields an empty list.
                val stmt = it.prepare("SELECT * FROM saved_devices ORDER BY time DESC")
                try {
                    // Column positions are looked up by name once, before the loop, so the getters
                    // below read each row by index.
                    val idxTime = StatementColumns.indexOf(stmt, "time")
                    val idxType = StatementColumns.indexOf(stmt, "type")
                    val idxName = StatementColumns.indexOf(stmt, "name")
                    val idxModel = StatementColumns.indexOf(stmt, "model")

                    val list = ArrayList<SavedDeviceModel>()
                    // step advances one row and returns false after the last, which ends the loop;
                    // time is read as a non-null Long, while type, name and model become null when
                    // the column holds SQL NULL.
                    while (stmt.step()) {
                        list.add(
                            SavedDeviceModel(
                                time = stmt.getLong(idxTime),
                                type = if (stmt.isNull(idxType)) null else stmt.getText(idxType),
                                name = if (stmt.isNull(idxName)) null else stmt.getText(idxName),
                                model = if (stmt.isNull(idxModel)) null else stmt.getText(idxModel)
                            )
                        )
                    }
                    list
                } finally {
                    // Runs after the list is returned and also when reading throws, so the
                    // prepared statement is released on every path.
                    stmt.close()
                }
            }

            1 -> {
                // The three types registered here use Lifetime.Singleton with
                // SingleInstanceFactory, unlike the Lifetime.Factory entries in cases 2 and 3.
                val instance = p1 as InstanceRegistry
                val qualifier = ScopeRegistry.rootQualifier
                val bean = BeanDefinition(
                    qualifier,
                    DeviceSaveDataBase::class,
                    DefinitionLambda(4),
                    Lifetime.Singleton
                )

                val factory = SingleInstanceFactory(bean)
                // Each factory is registered first and is also handed to addFactory afterwards,
                // only when allowOverride is true; the same pair of steps repeats for every bean
                // in this case.
                instance.registerFactory(factory)
                // read once after the first registration and reused for all three beans
                val allowOverride = instance.allowOverride

                if (allowOverride) {
                    instance.addFactory(factory)
                }

                val beanWithScope = BeanDefinition(
                    qualifier,
                    SavedDeviceDao::class,
                    DefinitionLambda(5),
                    Lifetime.Singleton
                )
                val factory1 = SingleInstanceFactory(beanWithScope)
                instance.registerFactory(factory1)

                if (allowOverride) {
                    instance.addFactory(factory1)
                }

                val beanFirebase = BeanDefinition(
                    qualifier,
                    FirebaseAnalytics::class,
                    DefinitionLambda(6),
                    Lifetime.Singleton
                )
                val factoryFirebase = SingleInstanceFactory(beanFirebase)
                instance.registerFactory(factoryFirebase)

                if (allowOverride) {
                    instance.addFactory(factoryFirebase)
                }

                // Registration cases return Unit; their only effect is the change to the passed
                // registry.
                Unit
            }
            2 -> {
                val instance = p1 as InstanceRegistry
                val qualifier = ScopeRegistry.rootQualifier

                // SaveRepository gets Lifetime.Factory with FactoryInstanceFactory, and unlike
                // case 1 nothing is passed to addFactory, whatever allowOverride is.
                val bean2 = BeanDefinition(
                    qualifier,
                    SaveRepository::class,
                    DefinitionLambda(7),
                    Lifetime.Factory
                )
                val factory2 = FactoryInstanceFactory(bean2)
                instance.registerFactory(factory2)

                Unit
            }
            3 -> {
                // Seven view-model types are registered in a fixed order, each with
                // Lifetime.Factory, its own DefinitionLambda index from 8 to 14, and
                // registerFactory alone.
                val instance = p1 as InstanceRegistry
                val qualifier = ScopeRegistry.rootQualifier

                val bean3 = BeanDefinition(
                    qualifier,
                    TestIrViewModel::class,
                    DefinitionLambda(8),
                    Lifetime.Factory
                )
                val factory3 = FactoryInstanceFactory(bean3)
                instance.registerFactory(factory3)

                val bean4 = BeanDefinition(
                    qualifier,
                    DeviceSaveViewModel::class,
                    DefinitionLambda(9),
                    Lifetime.Factory
                )
                val factory4 = FactoryInstanceFactory(bean4)
                instance.registerFactory(factory4)

                val bean5 = BeanDefinition(
                    qualifier,
                    DevicesViewModel::class,
                    DefinitionLambda(10),
                    Lifetime.Factory
                )
                val factory5 = FactoryInstanceFactory(bean5)
                instance.registerFactory(factory5)

                val bean6 = BeanDefinition(
                    qualifier,
                    TvViewModel::class,
                    DefinitionLambda(11),
                    Lifetime.Factory
                )
                val factory6 = FactoryInstanceFactory(bean6)
                instance.registerFactory(factory6)

                val bean7 = BeanDefinition(
                    qualifier,
                    RemoteViewModel::class,
                    DefinitionLambda(12),
                    Lifetime.Factory
                )
                val factory7 = FactoryInstanceFactory(bean7)
                instance.registerFactory(factory7)

                val bean8 = BeanDefinition(
                    qualifier,
                    RokuViewModel::class,
                    DefinitionLambda(13),
                    Lifetime.Factory
                )
                val factory8 = FactoryInstanceFactory(bean8)
                instance.registerFactory(factory8)

                val bean9 = BeanDefinition(
                    qualifier,
                    SavedDeviceViewModel::class,
                    DefinitionLambda(14),
                    Lifetime.Factory
                )
                val factory9 = FactoryInstanceFactory(bean9)
                instance.registerFactory(factory9)

                Unit
            }
            4 -> {
                // Cases 4 to 7 do nothing but cast: a matching argument yields Unit, while null or
                // another type makes the cast throw.
                p1 as RewardItem
                Unit
            }
            5 -> {
                p1 as Boolean
                Unit
            }
            6 -> {
                p1 as String
                Unit
            }
            7 -> {
                p1 as String
                Unit
            }
            8 -> {
                // Unlike cases 4 to 7, this branch returns the value that handleWifiState returns.
                val isConnected = p1 as Boolean
                WifiReceiver.handleWifiState(isConnected)
            }
            else -> {
                // Reached for caseIndex 9 and every other unmatched value; the argument must be a
                // FastScrollItemIndicator.Text, and the result is whatever selectTextIndicator
                // returns.
                val event = p1 as FastScrollItemIndicator.Text
                FastScrollerView.selectTextIndicator(event)
            }
        }
    }
}
