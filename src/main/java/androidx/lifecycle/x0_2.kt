/*
 * Runs one of twenty numbered actions, or a fallback for every other tag, on a single held value,
 * chosen each time the object is invoked as a function. Field a picks the branch and field b is
 * cast to the type that branch expects, so a tag paired with the wrong kind of value fails with
 * ClassCastException. The larger branches read a back stack entry's SavedStateHandle after
 * lifecycle checks, and build a navigation host controller for a fragment, restoring its saved
 * back stack and graph. Other branches compile SQL statements, configure an SQLite open helper,
 * create ad analytics trackers, build serialization descriptors, or run screen actions. Nothing is
 * cached between calls, so each invocation repeats its work.
 */
package androidx.lifecycle

import ads.AdController
import ads.AdLoader
import ads.AdPresenter
import ads.AdSession

import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.widget.FrameLayout

import androidx.navigation.fragment.NavHostFragment

import checks.SavedStateErrors

import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

import dbhelper.OpenHelper
import dbhelper.OpenHelperConfig

import descriptors.ContextDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.OpenKind

import descriptorutils.DescriptorHashes

import java.io.File

import kotlin.system.exitProcess

import nav.BackStackEntry
import nav.BackStackEntryState
import nav.Controller
import nav.DeepLink
import nav.HostController

import navcore.SavedStateViewModel

import navfragment.BuilderAction
import navfragment.DialogNavigator
import navfragment.ScreenNavigator

import providers.StateProvider

import refs.ValueHolder

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.instructions.InstructionsFragment
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.gone
import remote.control.universal.tv.remotecontrol.utils.inAppUpdate.InAppUpdateUtil
import remote.control.universal.tv.remotecontrol.utils.logEvent

import restore.RestoreObserver
import restore.StateOwner

import screens.ListScreen

import serialization.PolySerializer

import app.data.SharedStatement

import storage.BundleReader
import storage.Database

/**
 * Both fields are fixed at construction, so one instance always runs the same branch on the same
 * value.
 */
class x0_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : () -> Any? {

    /**
     * Results differ in type by branch: a handle, a controller, a statement, a helper, a tracker,
     * an iterator, a hash or Unit.
     */
    override fun invoke(): Any? {
        val payload = b
        return when (a) {
            0 -> w0_2.d(payload as k1_2)
            1 -> {
                val entryImpl = (payload as BackStackEntry).impl
                // Both checks must pass in this order: the entry must already be attached to its
                // saved state registry, and its lifecycle state must not be DESTROYED; otherwise
                // IllegalStateException is thrown with the quoted message.
                check(entryImpl.savedStateRegistryAttached) {
                    "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)."
                }
                check((entryImpl.lifecycleRegistry as a0_2).d != q_2.DESTROYED) {
                    "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed."
                }
                // The handle comes from a SavedStateViewModel looked up through the entry and its
                // lazily created default factory.
                androidx.work.s_2.n(entryImpl.entry, entryImpl.defaultFactory.value)
                    .a(SavedStateViewModel::class).handle
            }
            2 -> {
                val navHostFragment = payload as NavHostFragment
                val context = checkNotNull(navHostFragment.context) {
                    "NavController cannot be created before the fragment is attached"
                }
                val navHostController: Controller = HostController(context)
                val navController = navHostController.impl

                // The owner is swapped only when it differs: the controller's lifecycleObserver is
                // passed to the old owner's lifecycle, if any, and then to the fragment's, which
                // becomes the new owner.
                if (navHostFragment != navController.lifecycleOwner) {
                    val oldOwner = navController.lifecycleOwner
                    val lifecycleObserver = navController.lifecycleObserver
                    oldOwner?.lifecycle?.b(lifecycleObserver)
                    navController.lifecycleOwner = navHostFragment
                    navHostFragment.lifecycle.a(lifecycleObserver)
                }

                val viewModelStore = navHostFragment.viewModelStore
                if (navController.viewModel != androidx.work.s_2.u(viewModelStore)) {
                    // The ViewModelStore may change only while backQueue is empty; once a graph
                    // has put entries on the back stack, a different store throws
                    // IllegalStateException.
                    check(navController.backQueue.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                    navController.viewModel = androidx.work.s_2.u(viewModelStore)
                }

                val navigatorProvider = navController.navigatorProvider
                navigatorProvider.addNavigator(
                    DialogNavigator(navHostFragment.requireContext(), navHostFragment.childFragmentManager)
                )
                val context2 = navHostFragment.requireContext()
                val childFragmentManager = navHostFragment.childFragmentManager
                // For example, an id of 0 or -1 gives R.id.nav_host_fragment_container, while an
                // id of 42 is used as it is.
                val id = navHostFragment.id
                // Fragments without their own id host their destinations in the default container
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.addNavigator(ScreenNavigator(context2, childFragmentManager, containerId))

                // A null bundle means nothing was saved, so nothing is restored and graphId stays
                // 0.
                val bundle = navHostFragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                var graphId: Int
                if (bundle != null) {
                    // The class loader is set before any nested bundle is read, so the restored
                    // state can be unpacked with the app's classes.
                    bundle.classLoader = context.classLoader
                    navController.navigatorStateToRestore =
                        if (bundle.containsKey("android-support-nav:controller:navigatorState"))
                            BundleReader.readBundle(bundle, "android-support-nav:controller:navigatorState")
                        else null
                    navController.backStackToRestore =
                        if (bundle.containsKey("android-support-nav:controller:backStack"))
                            BundleReader.readBundleList(bundle, "android-support-nav:controller:backStack").toTypedArray()
                        else null
                    val backStackStates = navController.backStackStates
                    // Cleared before refilling, so states from an earlier restore never mix with
                    // these.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")) {
                        if (bundle.containsKey("android-support-nav:controller:backStackIds")) {
                            val intArray = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                                ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackDestIds")
                            val arrayList = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                                ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackIds")
                            var i = 0
                            for (destId in intArray) {
                                // The two lists pair by position and an empty string maps to null;
                                // for example, destination ids [3, 7] with ids ["a", ""] give 3 to
                                // "a" and 7 to null.
                                navController.backStackMap.put(destId, if (arrayList[i] != "") arrayList[i] else null)
                                i++
                            }
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackStates")
                        for (stateId in stateIds) {
                            // Each saved id has its own key, so "x" is read from
                            // "android-support-nav:controller:backStackStates:x"; ids without such
                            // a key are skipped.
                            val key = "android-support-nav:controller:backStackStates:" + stateId
                            if (bundle.containsKey(key)) {
                                val parcelableArrayList = BundleReader.readBundleList(
                                    bundle,
                                    "android-support-nav:controller:backStackStates:" + stateId,
                                )
                                // Entries are appended in saved order, so the queue keeps the
                                // order in which the states were saved.
                                val queue = ArrayDeque<BackStackEntryState>(parcelableArrayList.size)
                                for (state in parcelableArrayList) {
                                    queue.addLast(BackStackEntryState(state))
                                }
                                backStackStates.put(stateId, queue)
                            }
                        }
                    }
                    graphId = 0
                    // Reading with both defaults tells the cases apart: a stored true gives true,
                    // a stored false gives false from both reads, and an absent key gives false
                    // then true, which maps to null and then false.
                    val deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // An absent key reads differently with both defaults and counts as not handled
                    val restoredDeepLinkHandled: Boolean? =
                        if (!deepLinkHandled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null
                        else deepLinkHandled
                    navHostController.deepLinkHandled = restoredDeepLinkHandled ?: false
                } else {
                    graphId = 0
                }

                // The same key that was just read is registered again, so the controller's state
                // is saved under it next time.
                navHostFragment.savedStateRegistry
                    .c("android-support-nav:fragment:navControllerState", StateProvider(navHostController, 4))
                val graphState = navHostFragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    // A graph id saved earlier replaces the fragment's c before c is registered
                    // for saving again.
                    navHostFragment.c = graphState.getInt("android-support-nav:fragment:graphId")
                }
                navHostFragment.savedStateRegistry
                    .c("android-support-nav:fragment:graphId", StateProvider(navHostFragment, 5))
                val currentGraphId = navHostFragment.c
                val inflater = navHostController.inflater
                // A nonzero c wins; otherwise the graph id comes from the fragment arguments
                // together with startDestinationArgs, and when both are 0 no graph is set.
                if (currentGraphId != 0) {
                    navController.setGraph(inflater.value.inflate(currentGraphId), null)
                } else {
                    val arguments = navHostFragment.arguments
                    if (arguments != null) {
                        graphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    val startDestinationArgs =
                        arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (graphId != 0) {
                        navController.setGraph(inflater.value.inflate(graphId), startDestinationArgs)
                    }
                }
                navHostController
            }
            3 -> {
                // The function's own result is dropped and Unit is returned.
                @Suppress("UNCHECKED_CAST")
                (payload as () -> Any?).invoke()
                Unit
            }
            // Only the string is passed; the other two arguments are null.
            4 -> DeepLink(payload as String, null, null)
            5 -> {
                val compileStatement = payload as SharedStatement
                val query: String = compileStatement.createQuery()
                val supportSQLiteDatabase = compileStatement.database as Database
                // Thread and transaction checks run first, so a failing check throws before any
                // statement is compiled.
                supportSQLiteDatabase.checkThread()
                supportSQLiteDatabase.checkTransaction()
                supportSQLiteDatabase.openHelper().writableDatabase.compileStatement(query)
            }
            6 -> com.google.android.material.datepicker.d_2.r(payload)
            7 -> {
                // The owner's lifecycle receives a RestoreObserver built for that owner, and the
                // branch returns Unit.
                val owner = payload as StateOwner
                owner.lifecycle.a(RestoreObserver(owner))
                Unit
            }
            8 -> {
                val config = payload as OpenHelperConfig
                val name = config.name
                val callback = config.callback
                val context = config.context
                val helper: SQLiteOpenHelper
                // The file goes under noBackupFilesDir only when a name exists and the flag is
                // set; for example, "app.db" becomes that directory's absolute path plus
                // "/app.db".
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    helper = OpenHelper(context, absolutePath, ValueHolder(null, 16), callback)
                } else {
                    helper = OpenHelper(context, name, ValueHolder(null, 16), callback)
                }
                // Write-ahead logging follows the config flag before the helper is handed back.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            // Each of these four branches names its tracker after the config manager of the ad
            // component it receives.
            9 -> AdAnalyticsTracker((payload as AdController).mAdConfigManager.name)
            10 -> AdAnalyticsTracker((payload as AdLoader).adConfigManager.name)
            11 -> AdAnalyticsTracker((payload as AdPresenter).mAdConfigManager.name)
            12 -> AdAnalyticsTracker((payload as AdSession).adConfigManager.name)
            13 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as Array<Any?>).iterator()
            }
            // The payload is returned unchanged.
            14 -> payload
            15 -> {
                val polymorphicSerializer = payload as PolySerializer
                // The descriptor is named "kotlinx.serialization.Polymorphic", has OpenKind and no
                // type parameters, and is wrapped with the serializer's baseClass as its context.
                val pluginGeneratedSerialDescriptor = com.bumptech.glide.d_2.h(
                    "kotlinx.serialization.Polymorphic",
                    OpenKind,
                    arrayOf<Descriptor>(),
                    BuilderAction(polymorphicSerializer, 8),
                )
                ContextDescriptor(pluginGeneratedSerialDescriptor, polymorphicSerializer.baseClass)
            }
            16 -> {
                val pluginGeneratedSerialDescriptor = payload as DescriptorImpl
                // The hash combines the descriptor with its own type parameters.
                DescriptorHashes.hashOf(pluginGeneratedSerialDescriptor, pluginGeneratedSerialDescriptor.typeParameters)
            }
            17 -> {
                val activity = payload as androidx.fragment.app.i0_2
                // The event is logged before exitProcess(0), which ends the process, so this
                // branch never returns.
                logEvent(activity, FirebaseEventEnum.HOME_EXIT.key)
                exitProcess(0)
            }
            18 -> {
                com.bumptech.glide.c_2.U(payload as InstructionsFragment).c()
                // The branch returns Unit whatever the call yields.
                Unit
            }
            19 -> {
                val screen = payload as ListScreen
                val adapter = screen.adapter
                // Hide the container once the list has no items left
                if (adapter != null && adapter.itemCount == 0) {
                    val binding = screen.binding
                    if (binding != null) {
                        val container = binding.container as FrameLayout?
                        if (container != null) {
                            container.gone()
                        }
                    }
                }
                Unit
            }
            else -> InAppUpdateUtil.fromView(payload as View)
        }
    }
}
