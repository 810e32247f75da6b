/*
 * Runs one of twenty-one single-argument jobs, chosen by caseIndex, on the captured object and the
 * argument p1. The jobs cover navigation, database and list setup, building and naming
 * serialization descriptors, JSON tree encoding, startup module loading, fragment updates, an ad
 * shown before device selection, and fast-scroller views. Each case casts captured and p1 to the
 * types it expects, so a caseIndex that does not match the captured type throws
 * ClassCastException. Each case returns either its computed value or Unit, and any caseIndex
 * outside 0 to 19 falls to the fast-scroller indicator case.
 */
package app.navigation2

import android.app.Application
import androidlog.LevelLogger
import androidcontext.ContextDefinition
import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.sqlite.SupportDatabase
import appmodules.CoreModule
import appmodules.DataModule
import appmodules.ViewModule
import callbacks.IndicatorSource
import callbacks.ValueCallback
import collections.ArrayUtils
import collections.BaseCollection
import collections.CollectionUtils
import com.connectsdk.device.ConnectableDevice
import com.ironsource.oh_2
import com.ironsource.sdk.controller.v_2
import database.DatabaseHolder
import descriptors.ClassDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.KindHolder
import di.AppSetup
import json.JsonElement
import json.tree.TreeEncoder
import kotlin.jvm.internal.TypeReference
import lambdas.PairDispatchLambda
import listutil.ListUtils
import logging.LogLevel
import logging.Logger
import model.RemoteDevice
import navigation.BackStackEntry
import reflect.TypeArgument
import app.registry.InstanceRegistry
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.ac.AcFragment
import remote.control.universal.tv.remotecontrol.ui.acTest.AcTestFragment
import remote.control.universal.tv.remotecontrol.ui.smartSearch.SmartSearchFragment
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.FastScrollerThumbView
import remote.control.universal.tv.remotecontrol.utils.alphabetIndicator.FastScrollerView
import serialinternal.AnnotatedSerializer
import serialinternal.GeneratedDescriptor
import serialinternal.StringValueSerializer
import serialization.BaseClassSerializer
import serialization.DescribedSerializer
import serialization.SerializerGroup
import serializers.SerializerFactory
import text.IndexedSource
import ui.smartsearch.SmartSearchDeviceCallback

/** One callback class for many jobs: [caseIndex] picks the job, [captured] is the object it works on. */
class DispatchLambda internal constructor(
  captured: Any,
  private val caseIndex: Int
) : ValueCallback {

  private val captured = captured

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    return when (caseIndex) {
      // This case does not act on the entry now; it returns a new PairDispatchLambda built from 2,
      // the navigator and the entry.
      0 -> PairDispatchLambda(2, captured as EntryNavigator, p1 as BackStackEntry)
      1 -> {
        (captured as DatabaseHolder).database = p1 as SupportDatabase
        Unit
      }
      2 -> v_2.b(captured as v_2, p1 as oh_2)
      // If the collection contains itself, that element prints as a placeholder instead of
      // recursing into itself, and a null element prints as "null".
      3 -> if (p1 === captured as BaseCollection<*>) "(this Collection)" else p1.toString()
      4 -> {
        (captured as ArrayList<String>).add(p1 as String)
        Unit
      }
      5 -> TypeReference.a(captured as TypeReference, p1 as TypeArgument)
      6 -> (captured as IndexedSource).valueAt(p1 as Int?)
      7 -> {
        val group = captured as SerializerGroup
        val builder = p1 as DescriptorBuilder
        // If first or its descriptor is null, the builder gets an empty annotation list instead of
        // failing.
        builder.annotations = group.first?.descriptor?.annotations ?: emptyList()
        Unit
      }
      8 -> {
        val serializer = captured as BaseClassSerializer
        val builder = p1 as DescriptorBuilder
        SerializerFactory.stringSerializer(String.Companion)
        // The descriptor gets two elements in this order: "type" as a string, then "value". For
        // example, a base class named Shape gives "kotlinx.serialization.Polymorphic<Shape>", and
        // a null simpleName gives "Polymorphic<null>".
        DescriptorBuilder.element(builder, "type", StringValueSerializer.descriptor)
        DescriptorBuilder.element(
          builder,
          "value",
          com.bumptech.glide.d_2.i(
            "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
            KindHolder.value,
            emptyArray<Descriptor>()
          )
        )
        builder.annotations = emptyList()
        Unit
      }
      9 -> {
        val descriptor = captured as ClassDescriptor
        val index = p1 as Int
        // Builds "name: serialName" for one element. For example, element 0 named id with serial
        // name kotlin.Int gives "id: kotlin.Int".
        descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
      }
      10 -> {
        val serializer = captured as AnnotatedSerializer
        val builder = p1 as DescriptorBuilder
        builder.annotations = serializer.annotations
        Unit
      }
      11 -> {
        val descriptor = captured as GeneratedDescriptor
        val index = p1 as Int
        // Same format as the ClassDescriptor case, but the element descriptor comes from
        // elementDescriptor(index) instead of a list.
        descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
      }
      12 -> {
        val group = captured as SerializerGroup
        val builder = p1 as DescriptorBuilder
        // The elements are always first, second and third, in that order, and second and third
        // must be DescribedSerializer or the cast throws.
        DescriptorBuilder.element(builder, "first", group.first.descriptor)
        DescriptorBuilder.element(builder, "second", (group.second as DescribedSerializer).descriptor)
        DescriptorBuilder.element(builder, "third", (group.third as DescribedSerializer).descriptor)
        Unit
      }
      13 -> {
        val encoder = captured as TreeEncoder
        // The JSON element is stored under the most recently pushed tag, which is the last entry
        // of tagStack.
        encoder.putElement(CollectionUtils.last(encoder.tagStack) as String, p1 as JsonElement)
        Unit
      }
      // Returns captured itself and ignores p1.
      14 -> captured as DescribedSerializer
      15 -> {
        // At startup this logs at INFO, registers the app context as its own module with override
        // allowed, sets the container logger to an INFO LevelLogger, then loads the core, data and
        // view modules.
        val app = captured as RemoteApp
        val setup = p1 as AppSetup
        val level = LogLevel.INFO
        val enabled = (setup.container.logger as Logger).isAt(level)
        val container = setup.container
        if (enabled) {
          val logger = container.logger as Logger
          if (logger.isAt(level)) {
            logger.log(level, "[init] declare Android Context")
          }
        }
        // Both branches register the context; the flag tells the definition which type it binds.
        if (app is Application) {
          container.loadModules(ListUtils.singletonList(com.bumptech.glide.d_2.b0(ContextDefinition(app, 0))), true)
        } else {
          container.loadModules(ListUtils.singletonList(com.bumptech.glide.d_2.b0(ContextDefinition(app, 1))), true)
        }
        // The logger is replaced before the timing check below, so that check consults this INFO
        // logger.
        container.logger = LevelLogger(level)
        val modules = arrayOf(CoreModule.module, DataModule.module, ViewModule.module)
        val moduleList = ArrayUtils.asList(modules)
        val timed = (container.logger as Logger).isAt(level)
        val allowOverride = setup.allowOverride
        if (timed) {
          val start = System.nanoTime()
          // Unlike the context module, these modules take allowOverride from setup.
          container.loadModules(moduleList, allowOverride)
          // Converts nanoseconds to milliseconds as a Double. For example, 2,500,000 ns becomes
          // 2.5 ms.
          val elapsedMs = (System.nanoTime() - start) / 1E06
          // This counts the whole definitions map after loading, not only the three modules just
          // loaded.
          val size = ((container.registry as InstanceRegistry).definitions as Map<*, *>).size
          (container.logger as Logger).log(level, "loaded $size definitions in $elapsedMs ms")
        } else {
          container.loadModules(moduleList, allowOverride)
        }
        Unit
      }
      16 -> {
        val fragment = captured as AcFragment
        val remote = p1 as RemoteDevice?
        if (fragment.isAdded) {
          fragment.remote = remote
        }
        Unit
      }
      17 -> {
        val fragment = captured as AcTestFragment
        val map = p1 as HashMap<String, RemoteDevice>?
        if (fragment.isAdded) {
          fragment.remotes = map
          if (map != null) {
            val names = fragment.remoteNames
            // The keys are added to whatever remoteNames already holds, in HashMap order, which is
            // not specified. So the remote chosen at currentIndex depends on hashing, and an index
            // past the list end throws.
            names.addAll(map.keys)
            val remote = map[names[fragment.currentIndex]]
            fragment.currentRemote = remote
            // If binding or its content is null, the text update is skipped, and a null remote
            // sets null text.
            fragment.binding?.content?.nameText?.text = remote?.name
          }
        }
        Unit
      }
      18 -> {
        val fragment = captured as SmartSearchFragment
        val device = p1 as ConnectableDevice
        // The ad and the device callbacks run only when the host activity is a MainActivity.
        val activity = fragment.activity as? MainActivity
        if (activity != null) {
          // The two SmartSearchDeviceCallback instances differ only in their last argument, 0 and
          // 1.
          AdManager2.showAd(
            AdManager2.instance,
            activity,
            AdPlacement.REMOTE_SELECTION_INTER_AD,
            null,
            SmartSearchDeviceCallback(fragment, device, 0),
            SmartSearchDeviceCallback(fragment, device, 1),
            244
          )
        }
        Unit
      }
      19 -> FastScrollerThumbView.applyVisibility(captured as FastScrollerThumbView, p1 as Boolean?)
      else -> FastScrollerView.onIndicatorsBuilt(captured as FastScrollerView, p1 as IndicatorSource)
    }
  }
}
