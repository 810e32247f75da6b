/*
 * Wraps one of many unrelated objects in a single class: the integer operation records which role
 * an instance plays, and target holds the wrapped object. Each method casts target to the type it
 * needs, so calling a method that does not match the constructor used throws a ClassCastException.
 * The largest part is a Thrift dispatcher. onTransact sends operations 22 and 23 into
 * handleServiceCall, which serves DeviceManagerHandler calls for 22 and passes every other
 * operation to handleCall for RegistrarHandler calls, while all other operations accept only
 * onStatusChanged. Every Thrift branch reads its arguments, ends the incoming message, calls the
 * handler, then writes and flushes a reply carrying the caller's sequence id. Other methods map
 * protobuf field writes onto a CodedOutputStream, save downloads into a cache directory, count a
 * TaskExecutor's tasks under its lock, and forward view, menu, insets, content-info and
 * activity-result callbacks to their targets.
 */
package app.cache.rpc

import app.util.Strings

import app.callbacks.CallbackDispatcher

import app.compat.ContextCompatHelper

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Internal
import androidx.datastore.preferences.protobuf.Schema
import androidx.datastore.preferences.protobuf.b_2
import androidx.viewpager2.widget.ViewPager2

import app.thrift.RpcProcessor
import app.thrift.TApplicationException
import app.thrift.TException
import app.thrift.codec.TProtocol
import app.thrift.protocol.TList
import app.thrift.protocol.TMessage
import app.thrift.protocol.TProtocolException
import app.thrift.protocol.TProtocolUtil
import app.thrift.transport.TTransport

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze

import app.services.ConnectionInfo
import app.services.DescriptionFilter
import app.services.Device
import app.services.DeviceCallback
import app.services.DeviceManagerHandler
import app.services.DeviceServices
import app.services.EmptyStruct
import app.services.RegisterCallbackArgs
import app.services.RegisterDataExporterArgs
import app.services.RegisterServiceArgs
import app.services.RegistrarHandler
import app.services.RegistrarResultFields
import app.services.RemoteServicesFoundArgs
import app.services.RemoteServicesLostArgs
import app.services.SearchAllArgs
import app.services.SearchArgs
import app.services.ServiceDescription
import app.services.ServiceResultFields
import app.services.SetDiscoverableArgs
import app.services.UserInfo
import app.services.VerifyConnectivityArgs

import app.status.StatusChangedArgs
import app.monitor.StatusMonitor

import app.executor.ExecutorLog
import app.executor.ExecutorTask
import app.executor.TaskExecutor

import actionbar.ToolbarMenuClicker

import app.activityresult.ActivityResultCallback

import accessibility.ViewCommand

import coordinator.CoordinatorLayoutParams

import flow.MutableStateFlow
import flow.StateFlowImpl

import inputcontent.InputContentInfoApi25Impl

import menu.MenuBuilder
import menu.MenuCallback

import pager.PagerAccessibilityProvider

import selection.CheckableItem
import selection.SelectionListener
import selectionstate.ItemStateReader

import viewcompat.BuilderImpl
import viewcompat.BuilderImpl20
import viewcompat.BuilderImpl29
import viewcompat.BuilderImpl30
import viewcompat.ContentInfoSource
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.ViewCompat
import viewcompat.WindowInsetsCompat

import widget.ActionMenuItemClickListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.WeakHashMap

class ServiceStub : MenuCallback, ActionMenuItemClickListener, OnApplyWindowInsetsListener, ItemStateReader,
    ContentInfoSource, ViewCommand, RpcProcessor, ActivityResultCallback {

    // Selects which role this instance plays for the object held in target.
    @JvmField
    var operation: Int

    /**
     * Holds the wrapped object, whose type depends on operation: a ContentInfo for 8, an insets
     * builder for 9, a CodedOutputStream for 11 and a MutableStateFlow of IntArray for 15, for
     * example. The general two-argument constructor lets callers pair any object with any
     * operation, and nothing checks the pairing until a method casts target.
     */
    @JvmField
    var target: Any?

    companion object {

        // Builds a cache file name of at most 255 characters from a URL. Every run of non-word
        // characters is removed; the result is kept if it fits beside the prefix and extension,
        // and otherwise replaced by its MD5 digest in hex. The temp flag changes only the
        // extension, so a temporary and a final file for the same URL share the encoded part.
        @JvmStatic
        fun cacheFileName(url: String, fileExtension: StreamJsonDecoder, isTemp: Boolean): String {
            var extension: String = fileExtension.extension
            if (isTemp) {
                // Temporary names combine ".temp" with the extension through
                // ContextCompatHelper.concat, so a download in progress never has the same name as
                // the finished file for that URL.
                extension = ContextCompatHelper.concat(".temp", extension)
            }
            var encodedName = url.replace("\\W+".toRegex(), "")
            // The budget subtracts the 13-character prefix and the extension from 255. With a
            // 5-character extension such as ".json", the encoded part may be up to 237 characters
            // before hashing starts.
            val maxFullFileNameLength = 255 - "lottie_cache_".length - extension.length
            if (encodedName.length > maxFullFileNameLength) {
                try {
                    // MD5 yields 16 bytes, which the loop below turns into 32 lowercase hex
                    // characters. That always fits when the budget is at least 32, whatever the
                    // URL's length.
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val digest = messageDigest.digest(encodedName.toByteArray(Charset.defaultCharset()))
                    val sb = StringBuilder()
                    for (i in digest.indices) {
                        // %02x keeps a leading zero, so a byte of 10 becomes "0a" and a negative
                        // byte such as -1 prints as its unsigned value "ff". Every byte therefore
                        // adds exactly two characters.
                        sb.append(String.format("%02x", digest[i]))
                    }
                    encodedName = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the budget instead. Two long URLs that share
                    // their first characters then produce the same file name.
                    encodedName = encodedName.substring(0, maxFullFileNameLength)
                }
            }
            // The final name is the prefix, the encoded part and the extension, joined in that
            // order through Strings.concatTriple.
            return Strings.concatTriple("lottie_cache_", encodedName, extension)
        }
    }

    /**
     * Picks the insets builder for the running API level (30 and up, 29, or older), each seeded
     * from the given insets. getInsets later builds its result from this builder.
     */
    constructor(insets: WindowInsetsCompat) {
        this.operation = 9
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = BuilderImpl30(insets)
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.target = BuilderImpl29(insets)
        } else {
            this.target = BuilderImpl20(insets)
        }
    }

    /**
     * Keeps the platform ContentInfo for the getters below and for toString, which prints it only
     * while operation is 8.
     */
    constructor(contentInfo: ContentInfo) {
        this.operation = 8
        this.target = contentInfo
    }

    /**
     * On API 25 and up, the three values are held in InputContentInfoApi25Impl; older levels pass
     * the same three values to w_2.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        this.operation = 10

        if (Build.VERSION.SDK_INT >= 25) {
            this.target = InputContentInfoApi25Impl(contentUri, description, linkUri)
        } else {
            this.target = android.support.v4.media.session.w_2(contentUri, description, linkUri, 7, 0)
        }
    }

    /**
     * Starts with an all-zero counter array of the given size. incrementTableIds can only change
     * indexes below this size, so ids at or above it are never counted.
     */
    constructor(size: Int) {
        this.operation = 15
        this.target = MutableStateFlow(IntArray(size))
    }

    // Operation 14 holds an audio attributes builder, every other value a window insets builder.
    constructor(operation: Int, extra: Int) {
        this.operation = operation
        if (operation != 14) {
            // Chooses the builder by API level in the same way as the insets constructor, but
            // these builders start empty.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) {
                this.target = BuilderImpl30()
            } else if (sdk >= 29) {
                this.target = BuilderImpl29()
            } else {
                this.target = BuilderImpl20()
            }
        } else {
            this.target = AudioAttributes.Builder()
        }
    }

    /**
     * Links the stub and the stream both ways. target points at the stream for the write methods
     * below, and the stream's wrapper points back here so writeGroup can give nested schemas this
     * stub.
     */
    constructor(builder: CodedOutputStream?) {
        this.operation = 11
        val utf8: Charset = Internal.UTF_8
        // A null stream fails at once with a NullPointerException whose message is "output",
        // before either field is assigned.
        if (builder == null) {
            throw NullPointerException("output")
        }

        this.target = builder
        // wrapper is a plain assignment, so wrapping the same stream a second time makes the later
        // stub its wrapper.
        builder.wrapper = this
    }

    /**
     * Acquires an unstable client for the provider behind the URI. Android returns null when no
     * provider matches the URI, and that null is then stored as the target.
     */
    constructor(context: Context, uri: Uri) {
        this.operation = 7
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri)
    }

    constructor(description: ServiceDescription) {
        this.operation = 25
        this.target = description
    }

    /**
     * Executor stubs use operation 27. addTask and removeTask cast target to TaskExecutor without
     * checking operation.
     */
    constructor(executor: TaskExecutor) : this(executor, 27)

    constructor(listener: SelectionListener) {
        this.operation = 5
        this.target = listener
    }

    /**
     * General constructor for every role without a dedicated one. It is the only constructor here
     * that can pair a DeviceManagerHandler, RegistrarHandler, StatusMonitor, billing activity,
     * view or menu target with an operation.
     */
    constructor(target: Any?, operation: Int) {
        this.operation = operation
        this.target = target
    }

    /**
     * Each ContentInfo getter casts target directly, so it works only on stubs built from a
     * ContentInfo; any other target throws a ClassCastException on the first call.
     */
    override fun getContentInfo(): ContentInfo {
        return this.target as ContentInfo
    }

    /**
     * Returns the wrapped platform object's clip data as is.
     */
    override fun getClip2(): ClipData {
        return (this.target as ContentInfo).getClip()
    }

    override fun getFlags2(): Int {
        return (this.target as ContentInfo).getFlags()
    }

    override fun getSource(): Int {
        return (this.target as ContentInfo).getSource()
    }

    /**
     * Only operation 8 gets the ContentInfoCompat{...} form; every other role falls back to
     * Object's default class-name-and-hash text.
     */
    override fun toString(): String {
        return if (this.operation == 8) {
            "ContentInfoCompat{" + this.target as ContentInfo + "}"
        } else {
            super.toString()
        }
    }

    /**
     * Both item readers work on their item argument rather than on target, so they behave the same
     * whatever this stub wraps. The item must be a CheckableItem.
     */
    override fun getIndex(item: Any?): Int {
        return (item as CheckableItem).index
    }

    override fun isChecked(item: Any?): Boolean {
        return (item as CheckableItem).checked
    }

    /**
     * Works only when target is an insets builder, i.e. after the WindowInsetsCompat constructor
     * or the two-argument constructor with an operation other than 14. An audio attributes builder
     * or any other target throws here.
     */
    fun getInsets(): WindowInsetsCompat {
        return (this.target as BuilderImpl).build()
    }

    /**
     * Handles the result of the launched dialog. The response code comes from zze.zzf applied to
     * the result intent. The code and the intent's extras go to activity.c's send if activity.c is
     * set. A result other than a clean one is passed to zze.zzl, and the activity is finished in
     * every case.
     */
    override fun onActivityResult(result: Any?) {
        val activity = this.target as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val data = activityResult.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.c
        if (receiver != null) {
            // Extras are sent only when an intent came back; with no intent, the receiver gets a
            // null bundle together with the code.
            receiver.send(responseCode, if (data == null) null else data.getExtras())
        }
        val resultCode = activityResult.resultCode
        // -1 is Activity.RESULT_OK, so the message is produced when the result was not OK or the
        // response code is non-zero. Nothing else depends on this check.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: "
                    + responseCode
            )
        }
        // finish runs even when activity.c is null or the result failed, so the proxy activity
        // does not stay open after its result arrives.
        activity.finish()
    }

    /**
     * Serves one Thrift call per invocation. Operation 22 treats target as a DeviceManagerHandler
     * and matches the method name against its calls; any other operation goes to handleCall.
     * Returns true after writing a reply or an unknown-method error, and false after answering a
     * protocol error.
     */
    @Throws(TException::class, IOException::class)
    fun handleServiceCall(input: TProtocol, output: TProtocol): Boolean {
        when (this.operation) {
            22 -> {
                // readMessageBegin consumes the message header. Its seqid is echoed in every reply
                // so the client can pair each reply with its request.
                val message = input.readMessageBegin()
                val seqId = message.seqid

                // Only TProtocolException is caught. An exception thrown by the handler or by the
                // transport propagates to the caller with no reply written.
                return try {
                    if (message.name.equals("getFullDeviceInfo")) {
                        // The call has no arguments, so an empty struct is read only to consume
                        // the argument struct from the stream.
                        EmptyStruct(2).read(input)
                        // readMessageEnd comes before the handler call, so the request is fully
                        // consumed even if the handler then throws.
                        input.readMessageEnd()
                        val device: Device? = (this.target as DeviceManagerHandler).getFullDeviceInfo()
                        // Message type 2 is Thrift's REPLY. The result struct holds its one field
                        // only when the handler returned a value, so a null device reaches the
                        // client as an empty result.
                        output.writeMessageBegin(TMessage("getFullDeviceInfo", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (device != null) {
                            output.writeFieldBegin(ServiceResultFields.FULL_DEVICE_INFO)
                            device.write(output)
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        // Each reply is flushed right after its message end, so the client
                        // receives it before this method returns.
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("registerUserListener")) {
                        // Arguments are parsed field by field. Each field header gives a type and
                        // an id, type 0 ends the struct, and fields with an unknown id or an
                        // unexpected type are skipped, so extra fields from another client version
                        // do not break the read.
                        input.readStructBegin()
                        var callback: DeviceCallback? = null
                        var flag = false
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            // Type 0 is Thrift's STOP marker, which ends the argument struct;
                            // there is no separate field count.
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                // Field 1 becomes the callback only if it is a struct (type 12);
                                // if it is absent or has another type, the handler receives null.
                                1 -> if (type.toInt() == 12) {
                                    callback = DeviceCallback()
                                    callback.read(input)
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                // Field 2 must be a bool (type 2). If the client omits it, the
                                // flag stays false.
                                2 -> if (type.toInt() == 2) {
                                    flag = input.readBool()
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            // readFieldEnd follows every field, whether it was read or skipped,
                            // pairing each readFieldBegin.
                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        // The empty result is created before the handler runs and written after it
                        // returns. A void call still sends a reply, so a waiting client gets an
                        // answer.
                        val result = EmptyStruct(3)
                        (this.target as DeviceManagerHandler).registerUserListener(callback, flag)

                        output.writeMessageBegin(TMessage("registerUserListener", 2.toByte(), seqId))
                        result.write(output)

                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("deregisterUserListener")) {
                        // Same parse as registerUserListener, but with only the callback field; a
                        // missing or mistyped field 1 passes null to the handler.
                        input.readStructBegin()
                        var callback: DeviceCallback? = null
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                1 -> if (type.toInt() == 12) {
                                    callback = DeviceCallback()
                                    callback.read(input)
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        val result = EmptyStruct(0)
                        (this.target as DeviceManagerHandler).deregisterUserListener(callback)

                        output.writeMessageBegin(TMessage("deregisterUserListener", 2.toByte(), seqId))
                        result.write(output)

                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("getCurrentUserInfo")) {
                        // The only argument is a bool in field 1, which stays false when the
                        // client omits it or sends another type.
                        input.readStructBegin()
                        var flag = false
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                1 -> if (type.toInt() == 2) {
                                    flag = input.readBool()
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        val userInfo: UserInfo? = (this.target as DeviceManagerHandler).getCurrentUserInfo(flag)
                        output.writeMessageBegin(TMessage("getCurrentUserInfo", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (userInfo != null) {
                            output.writeFieldBegin(ServiceResultFields.CURRENT_USER_INFO)
                            // The user info struct is written inline, skipping unset fields.
                            output.writeStructBegin()
                            if (userInfo.first != null) {
                                output.writeFieldBegin(UserInfo.FIRST_FIELD)
                                output.writeString(userInfo.first)
                                output.writeFieldEnd()
                            }
                            if (userInfo.second != null) {
                                output.writeFieldBegin(UserInfo.SECOND_FIELD)
                                output.writeString(userInfo.second)
                                output.writeFieldEnd()
                            }
                            if (userInfo.third != null) {
                                output.writeFieldBegin(UserInfo.THIRD_FIELD)
                                output.writeString(userInfo.third)
                                output.writeFieldEnd()
                            }
                            // The inner stop closes the user info struct and the outer stop
                            // further down closes the result struct; both are needed, in this
                            // order, for the client to parse the reply.
                            output.writeFieldStop()
                            output.writeStructEnd()
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("getLocalService")) {
                        // Field 1 must be a string (type 11); any other type is skipped, and the
                        // handler then receives null.
                        input.readStructBegin()
                        var str: String? = null
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                1 -> if (type.toInt() == 11) {
                                    str = input.readString()
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        // A null description leaves the result struct empty, which the client sees
                        // as no value.
                        val description: ServiceDescription? = (this.target as DeviceManagerHandler).getLocalService(str)
                        output.writeMessageBegin(TMessage("getLocalService", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (description != null) {
                            output.writeFieldBegin(ServiceResultFields.LOCAL_SERVICE)
                            description.write(output)
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("getDeviceServices")) {
                        // The call has no arguments, so only an empty struct is consumed before
                        // the handler is asked.
                        EmptyStruct(1).read(input)
                        input.readMessageEnd()
                        val deviceServices: DeviceServices? = (this.target as DeviceManagerHandler).getDeviceServices()
                        output.writeMessageBegin(TMessage("getDeviceServices", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (deviceServices != null) {
                            output.writeFieldBegin(ServiceResultFields.DEVICE_SERVICES)
                            deviceServices.write(output)
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("exchangeDeviceServices")) {
                        // Takes two arguments: field 1 a DeviceServices struct and field 2 a
                        // string. Either may be missing, and a missing one arrives at the handler
                        // as null.
                        input.readStructBegin()
                        var localServices: DeviceServices? = null
                        var prevDeviceName: String? = null
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                1 -> if (type.toInt() == 12) {
                                    localServices = DeviceServices()
                                    localServices.read(input)
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                2 -> if (type.toInt() == 11) {
                                    prevDeviceName = input.readString()
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        // The services the handler returns, if any, go back as the single result
                        // field.
                        val exchangedServices: DeviceServices? = (this.target as DeviceManagerHandler).exchangeDeviceServices(
                            localServices,
                            prevDeviceName
                        )
                        output.writeMessageBegin(TMessage("exchangeDeviceServices", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (exchangedServices != null) {
                            output.writeFieldBegin(ServiceResultFields.EXCHANGED_DEVICE_SERVICES)
                            exchangedServices.write(output)
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("getDeviceServicesBySid")) {
                        // The lookup string comes from field 1 with the same type check and
                        // skipping as getLocalService.
                        input.readStructBegin()
                        var str: String? = null
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                1 -> if (type.toInt() == 11) {
                                    str = input.readString()
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        val deviceServices: DeviceServices? = (this.target as DeviceManagerHandler).getDeviceServicesBySid(str)
                        output.writeMessageBegin(TMessage("getDeviceServicesBySid", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (deviceServices != null) {
                            output.writeFieldBegin(ServiceResultFields.DEVICE_SERVICES_BY_SID)
                            deviceServices.write(output)
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("remoteServicesFound")) {
                        // Arguments are read by RemoteServicesFoundArgs rather than field by field
                        // here, and its three values are passed to the handler in order.
                        val args = RemoteServicesFoundArgs()
                        args.read(input)
                        input.readMessageEnd()
                        val result = EmptyStruct(4)
                        (this.target as DeviceManagerHandler).remoteServicesFound(
                            args.first,
                            args.second,
                            args.third
                        )
                        output.writeMessageBegin(TMessage("remoteServicesFound", 2.toByte(), seqId))
                        result.write(output)
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("remoteServicesLost")) {
                        // Mirrors remoteServicesFound with its own args reader, and the reply is
                        // likewise an empty struct.
                        val args = RemoteServicesLostArgs()
                        args.read(input)
                        input.readMessageEnd()
                        val result = EmptyStruct(5)
                        (this.target as DeviceManagerHandler).remoteServicesLost(
                            args.first, args.second, args.third
                        )
                        output.writeMessageBegin(TMessage("remoteServicesLost", 2.toByte(), seqId))
                        result.write(output)
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else if (message.name.equals("getDataExporterFor")) {
                        // Asks the handler for the exporter matching the string in field 1; the
                        // reply carries it as a DeviceCallback struct, or nothing when the handler
                        // returns null.
                        input.readStructBegin()
                        var str: String? = null
                        while (true) {
                            val field = input.readFieldBegin()
                            val type = field.type
                            if (type.toInt() == 0) {
                                break
                            }
                            when (field.id.toInt()) {
                                1 -> if (type.toInt() == 11) {
                                    str = input.readString()
                                } else {
                                    TProtocolUtil.skip(input, type)
                                }

                                else -> TProtocolUtil.skip(input, type)
                            }

                            input.readFieldEnd()
                        }

                        input.readStructEnd()
                        input.readMessageEnd()
                        val exporter: DeviceCallback? = (this.target as DeviceManagerHandler).getDataExporterFor(str)
                        output.writeMessageBegin(TMessage("getDataExporterFor", 2.toByte(), seqId))
                        output.writeStructBegin()
                        if (exporter != null) {
                            output.writeFieldBegin(ServiceResultFields.DATA_EXPORTER)
                            exporter.write(output)
                            output.writeFieldEnd()
                        }
                        output.writeFieldStop()
                        output.writeStructEnd()
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    } else {
                        // An unknown call still has an argument struct on the wire. Skipping it as
                        // a struct (type 12) consumes it, so the next message starts at the right
                        // place.
                        TProtocolUtil.skip(input, 12.toByte())
                        input.readMessageEnd()
                        // Code 1 is Thrift's UNKNOWN_METHOD, sent with message type 3 (EXCEPTION)
                        // under the request's name and seqid. The call still counts as handled and
                        // returns true.
                        val error = TApplicationException(1, "Invalid method name: '" + message.name + "'")
                        output.writeMessageBegin(
                            TMessage(
                                message.name,
                                3.toByte(),
                                message.seqid
                            )
                        )
                        error.write(output)

                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                        true
                    }
                } catch (e: TProtocolException) {
                    // After a protocol error, the message is ended and code 7 (PROTOCOL_ERROR)
                    // goes back with the exception's message. Returning false tells the caller the
                    // request could not be read.
                    input.readMessageEnd()
                    val error = TApplicationException(7, e.message)
                    output.writeMessageBegin(TMessage(message.name, 3.toByte(), seqId))
                    error.write(output)
                    output.writeMessageEnd()
                    (output.trans_ as TTransport).flush()
                    false
                }
            }

            else -> {
                // Every operation other than 22 lands here, including 23 from onTransact, and is
                // then served as a RegistrarHandler.
                return this.handleCall(input, output)
            }
        }
    }

    /**
     * Serves one Thrift call against target as a RegistrarHandler. It follows the same read, call,
     * reply and flush order and sends the same error replies as the DeviceManagerHandler branch;
     * replies are flushed through getTransport instead of the trans_ field.
     */
    @Throws(TException::class, IOException::class)
    private fun handleCall(
        input: TProtocol,
        output: TProtocol
    ): Boolean {
        val message = input.readMessageBegin()
        val seqId = message.seqid

        return try {
            // Arguments come from RegisterServiceArgs. The registered description, when non-null,
            // is the only result field.
            if (message.name.equals("registerService")) {
                val args = RegisterServiceArgs()
                args.read(input)
                input.readMessageEnd()
                val description: ServiceDescription? = (this.target as RegistrarHandler).registerService(
                    args.first, args.second)
                output.writeMessageBegin(TMessage("registerService", 2.toByte(), seqId))
                output.writeStructBegin()
                if (description != null) {
                    output.writeFieldBegin(RegistrarResultFields.REGISTERED_SERVICE)
                    description.write(output)
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("deregisterService")) {
                // Field 1 must be a ServiceDescription struct; anything else is skipped and leaves
                // the handler's argument null.
                input.readStructBegin()
                var description: ServiceDescription? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            description = ServiceDescription()
                            description.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> TProtocolUtil.skip(input, type)
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                // Void calls reply with an empty result struct, so the client's wait ends once the
                // handler returns.
                val result = EmptyStruct(14)
                (this.target as RegistrarHandler).deregisterService(description)
                output.writeMessageBegin(TMessage("deregisterService", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("registerCallback")) {
                // The five values read by RegisterCallbackArgs are passed to the handler in order,
                // and it returns the registered callback or null.
                val args = RegisterCallbackArgs()
                args.read(input)
                input.readMessageEnd()
                val callback: DeviceCallback? = (this.target as RegistrarHandler).registerCallback(
                    args.first,
                    args.second,
                    args.third,
                    args.fourth,
                    args.fifth
                )
                output.writeMessageBegin(TMessage("registerCallback", 2.toByte(), seqId))
                output.writeStructBegin()
                if (callback != null) {
                    output.writeFieldBegin(RegistrarResultFields.REGISTERED_CALLBACK)
                    callback.write(output)
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("deregisterCallback")) {
                input.readStructBegin()
                var callback: DeviceCallback? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            callback = DeviceCallback()
                            callback.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> TProtocolUtil.skip(input, type)
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val result = EmptyStruct(12)
                (this.target as RegistrarHandler).deregisterCallback(callback)
                output.writeMessageBegin(
                    TMessage(
                        "deregisterCallback",
                        2.toByte(),
                        seqId
                    )
                )
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getLocalRegisteredServices")) {
                // The call has no arguments; only an empty struct is consumed before the list is
                // fetched.
                EmptyStruct(18).read(input)
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getLocalRegisteredServices()
                output.writeMessageBegin(TMessage("getLocalRegisteredServices", 2.toByte(), seqId))
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(RegistrarResultFields.LOCAL_REGISTERED_SERVICES)
                    // The list header declares struct elements (type 12) and the list's size.
                    // Every element must therefore be a ServiceDescription, or the cast throws
                    // partway through the reply.
                    output.writeListBegin(TList(12.toByte(), list.size))
                    for (description in list) {
                        (description as ServiceDescription).write(output)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("search")) {
                // search and searchAll both reply with an empty struct as soon as the handler call
                // returns.
                val args = SearchArgs()
                args.read(input)
                input.readMessageEnd()
                val result = EmptyStruct(22)
                (this.target as RegistrarHandler).search(
                    args.first, args.second
                )
                output.writeMessageBegin(TMessage("search", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("searchAll")) {
                val args = SearchAllArgs()
                args.read(input)
                input.readMessageEnd()
                val result = EmptyStruct(21)
                (this.target as RegistrarHandler).searchAll(
                    args.first, args.second, args.third
                )
                output.writeMessageBegin(TMessage("searchAll", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("cancelSearch")) {
                // Field 1 must be a list (type 15). The header supplies the count used to presize
                // the list, and each element is read with readString.
                input.readStructBegin()
                var list: ArrayList<String?>? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 15) {
                            val listHeader = input.readListBegin()
                            list = ArrayList(listHeader.size)
                            var i = 0
                            // Reads exactly listHeader.size strings. A count of 0 yields an empty
                            // list, which differs from the null passed when the field is missing.
                            while (i < listHeader.size) {
                                list.add(input.readString())
                                i++
                            }

                            input.readListEnd()
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> TProtocolUtil.skip(input, type)
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val result = EmptyStruct(9)
                (this.target as RegistrarHandler).cancelSearch(
                    list
                )
                output.writeMessageBegin(TMessage("cancelSearch", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("addRegistrarListener")) {
                // Parses a single DeviceCallback from field 1, as deregisterCallback does;
                // removeRegistrarListener below parses the same way.
                input.readStructBegin()
                var callback: DeviceCallback? = null

                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            callback = DeviceCallback()
                            callback.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val result = EmptyStruct(8)
                (this.target as RegistrarHandler).addRegistrarListener(callback)
                output.writeMessageBegin(TMessage("addRegistrarListener", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("removeRegistrarListener")) {
                input.readStructBegin()
                var callback: DeviceCallback? = null

                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            callback = DeviceCallback()
                            callback.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val result = EmptyStruct(20)
                (this.target as RegistrarHandler).removeRegistrarListener(callback)
                output.writeMessageBegin(TMessage("removeRegistrarListener", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getKnownDevices")) {
                // Field 1 is an optional DescriptionFilter struct; a missing filter reaches the
                // handler as null.
                input.readStructBegin()
                var filter: DescriptionFilter? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            filter = DescriptionFilter()
                            filter.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getKnownDevices(filter)
                output.writeMessageBegin(TMessage("getKnownDevices", 2.toByte(), seqId))
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(RegistrarResultFields.KNOWN_DEVICES)
                    // Every element is written as a Device struct under the header's struct
                    // element type and count.
                    output.writeListBegin(TList(12.toByte(), list.size))
                    for (device in list) {
                        (device as Device).write(output)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("verifyConnectivity")) {
                // The single value from VerifyConnectivityArgs is passed on, and an empty reply
                // tells the client the handler returned.
                val args = VerifyConnectivityArgs()
                args.read(input)
                input.readMessageEnd()
                val result = EmptyStruct(24)
                (this.target as RegistrarHandler).verifyConnectivity(
                    args.first
                )
                output.writeMessageBegin(
                    TMessage(
                        "verifyConnectivity",
                        2.toByte(),
                        seqId
                    )
                )
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getFilteredServices")) {
                // Parses the optional filter exactly as getKnownDevices does, but the reply lists
                // ServiceDescription structs.
                input.readStructBegin()
                var filter: DescriptionFilter? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            filter = DescriptionFilter()
                            filter.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getFilteredServices(filter)
                output.writeMessageBegin(
                    TMessage(
                        "getFilteredServices",
                        2.toByte(),
                        seqId
                    )
                )
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(RegistrarResultFields.FILTERED_SERVICES)
                    output.writeListBegin(TList(12.toByte(), list.size))
                    for (description in list) {
                        (description as ServiceDescription).write(output)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getAllServices")) {
                // The list's elements here are DeviceServices, and the field constant comes from
                // ServiceResultFields rather than RegistrarResultFields.
                EmptyStruct(15).read(input)
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getAllServices()
                output.writeMessageBegin(TMessage("getAllServices", 2.toByte(), seqId))
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(ServiceResultFields.ALL_SERVICES)
                    output.writeListBegin(TList(12.toByte(), list.size))
                    for (deviceServices in list) {
                        (deviceServices as DeviceServices).write(output)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getServicesByDevice")) {
                // Field 1 is a Device struct; without it, the handler receives null and decides
                // what to return.
                input.readStructBegin()
                var device: Device? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            device = Device()
                            device.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getServicesByDevice(device)
                output.writeMessageBegin(
                    TMessage(
                        "getServicesByDevice",
                        2.toByte(),
                        seqId
                    )
                )
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(RegistrarResultFields.SERVICES_BY_DEVICE)
                    output.writeListBegin(TList(12.toByte(), list.size))
                    for (description in list) {
                        (description as ServiceDescription).write(output)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getDevice")) {
                // The device id string comes from field 1; the found device, if any, is the single
                // result field.
                input.readStructBegin()
                var str: String? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 11) {
                            str = input.readString()
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val device: Device? = (this.target as RegistrarHandler).getDevice(str)
                output.writeMessageBegin(TMessage("getDevice", 2.toByte(), seqId))
                output.writeStructBegin()
                if (device != null) {
                    output.writeFieldBegin(ServiceResultFields.DEVICE)
                    device.write(output)
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getDevicesAndAllExplorerRoutes")) {
                // The call has no arguments; each element of the returned list is written as a
                // DeviceServices struct.
                EmptyStruct(17).read(input)
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getDevicesAndAllExplorerRoutes()
                output.writeMessageBegin(TMessage("getDevicesAndAllExplorerRoutes", 2.toByte(), seqId))
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(RegistrarResultFields.DEVICES_AND_ROUTES)
                    output.writeListBegin(TList(12.toByte(), list.size))
                    for (deviceServices in list) {
                        (deviceServices as DeviceServices).write(output)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getConnectionInfo")) {
                // Looks up connection info for the string in field 1 and omits the result field
                // when the handler returns null.
                input.readStructBegin()
                var str: String? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 11) {
                            str = input.readString()
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val connectionInfo: ConnectionInfo? = (this.target as RegistrarHandler).getConnectionInfo(str)
                output.writeMessageBegin(TMessage("getConnectionInfo", 2.toByte(), seqId))
                output.writeStructBegin()
                if (connectionInfo != null) {
                    output.writeFieldBegin(ServiceResultFields.CONNECTION_INFO)
                    connectionInfo.write(output)
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getConnectionInfo2")) {
                // Same as getConnectionInfo except for the handler method and the result field
                // constant.
                input.readStructBegin()
                var str: String? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 11) {
                            str = input.readString()
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> {
                            TProtocolUtil.skip(input, type)
                        }
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val connectionInfo: ConnectionInfo? = (this.target as RegistrarHandler).getConnectionInfo2(str)
                output.writeMessageBegin(
                    TMessage(
                        "getConnectionInfo2",
                        2.toByte(),
                        seqId
                    )
                )
                output.writeStructBegin()
                if (connectionInfo != null) {
                    output.writeFieldBegin(ServiceResultFields.CONNECTION_INFO2)
                    connectionInfo.write(output)
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("clearDiscoveredCache")) {
                // Two different empty structs are used, one consumed as the arguments and one
                // written as the reply.
                EmptyStruct(10).read(input)
                input.readMessageEnd()
                val result = EmptyStruct(11)
                (this.target as RegistrarHandler).clearDiscoveredCache()
                output.writeMessageBegin(TMessage("clearDiscoveredCache", 2.toByte(), seqId))
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getAvailableExplorers")) {
                EmptyStruct(16).read(input)
                input.readMessageEnd()
                val list: List<*>? = (this.target as RegistrarHandler).getAvailableExplorers()
                output.writeMessageBegin(
                    TMessage(
                        "getAvailableExplorers",
                        2.toByte(),
                        seqId
                    )
                )
                output.writeStructBegin()
                if (list != null) {
                    output.writeFieldBegin(ServiceResultFields.AVAILABLE_EXPLORERS)
                    // Type 11 declares string elements, and each item is cast to String? and
                    // written with writeString.
                    output.writeListBegin(TList(11.toByte(), list.size))
                    for (explorer in list) {
                        output.writeString(explorer as String?)
                    }
                    output.writeListEnd()
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("setDiscoverable")) {
                // args.discoverable is passed as the third handler argument, after args.second and
                // args.third.
                val args = SetDiscoverableArgs()
                args.read(input)
                input.readMessageEnd()
                val result = EmptyStruct(23)
                val handler = this.target as RegistrarHandler
                val discoverable = args.discoverable
                handler.setDiscoverable(
                    args.second, args.third, discoverable
                )
                output.writeMessageBegin(
                    TMessage(
                        "setDiscoverable",
                        2.toByte(),
                        seqId
                    )
                )
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("registerDataExporter")) {
                // RegisterDataExporterArgs supplies two values, and the reply is an empty struct.
                val args = RegisterDataExporterArgs()
                args.read(input)
                input.readMessageEnd()
                val result = EmptyStruct(19)
                (this.target as RegistrarHandler).registerDataExporter(
                    args.first,
                    args.second
                )
                output.writeMessageBegin(
                    TMessage(
                        "registerDataExporter",
                        2.toByte(),
                        seqId
                    )
                )
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("deregisterDataExporter")) {
                // Mirrors deregisterService: a ServiceDescription from field 1, or null, goes to
                // the handler.
                input.readStructBegin()
                var description: ServiceDescription? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 12) {
                            description = ServiceDescription()
                            description.read(input)
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> TProtocolUtil.skip(input, type)
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val result = EmptyStruct(13)
                (this.target as RegistrarHandler).deregisterDataExporter(description)
                output.writeMessageBegin(
                    TMessage(
                        "deregisterDataExporter",
                        2.toByte(),
                        seqId
                    )
                )
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("whisperlinkConsumerInit")) {
                // The string from field 1, or null when missing, is handed to the handler, and the
                // reply is an empty struct.
                input.readStructBegin()
                var str: String? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 11) {
                            str = input.readString()
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> TProtocolUtil.skip(input, type)
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val result = EmptyStruct(25)
                (this.target as RegistrarHandler).whisperlinkConsumerInit(
                    str
                )
                output.writeMessageBegin(
                    TMessage(
                        "whisperlinkConsumerInit",
                        2.toByte(),
                        seqId
                    )
                )
                result.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else if (message.name.equals("getAppId")) {
                // The app id comes back as a bare string field, omitted when the handler returns
                // null.
                input.readStructBegin()
                var str: String? = null
                while (true) {
                    val field = input.readFieldBegin()
                    val type = field.type
                    if (type.toInt() == 0) {
                        break
                    }
                    when (field.id.toInt()) {
                        1 -> if (type.toInt() == 11) {
                            str = input.readString()
                        } else {
                            TProtocolUtil.skip(input, type)
                        }

                        else -> TProtocolUtil.skip(input, type)
                    }

                    input.readFieldEnd()
                }

                input.readStructEnd()
                input.readMessageEnd()
                val appId: String? = (this.target as RegistrarHandler).getAppId(str)
                output.writeMessageBegin(TMessage("getAppId", 2.toByte(), seqId))
                output.writeStructBegin()
                if (appId != null) {
                    output.writeFieldBegin(ServiceResultFields.APP_ID)
                    output.writeString(appId)
                    output.writeFieldEnd()
                }
                output.writeFieldStop()
                output.writeStructEnd()
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            } else {
                // Unknown names get the same UNKNOWN_METHOD exception reply as in the
                // DeviceManagerHandler branch, and still return true.
                TProtocolUtil.skip(input, 12.toByte())
                input.readMessageEnd()
                val error = TApplicationException(1, "Invalid method name: '" + message.name + "'")
                output.writeMessageBegin(
                    TMessage(
                        message.name,
                        3.toByte(),
                        message.seqid
                    )
                )
                error.write(output)
                output.writeMessageEnd()
                output.getTransport().flush()
                true
            }
        } catch (e: TProtocolException) {
            // Protocol errors are answered with PROTOCOL_ERROR and return false, matching
            // handleServiceCall.
            input.readMessageEnd()
            val error = TApplicationException(7, e.message)
            output.writeMessageBegin(TMessage(message.name, 3.toByte(), seqId))
            error.write(output)
            output.writeMessageEnd()
            output.getTransport().flush()
            false
        }
    }

    /**
     * Entry point for incoming Thrift messages. Operations 22 and 23 go through handleServiceCall,
     * which splits them between DeviceManagerHandler and RegistrarHandler. Every other operation
     * is served as a status monitor that accepts only onStatusChanged.
     */
    @Throws(TException::class, IOException::class)
    override fun onTransact(input: TProtocol, output: TProtocol): Boolean {
        return when (this.operation) {
            22 -> handleServiceCall(input, output)
            // 23 has no branch of its own in handleServiceCall, so it falls through to handleCall.
            23 -> handleServiceCall(input, output)
            else -> {
                // The header is read here because this branch does its own dispatch instead of
                // calling handleServiceCall.
                val message = input.readMessageBegin()
                val seqId = message.seqid
                var handled: Boolean
                try {
                    val isStatusChange = message.name.equals("onStatusChanged")
                    // handled starts true and is cleared only after a protocol error has been
                    // answered.
                    handled = true
                    if (isStatusChange) {
                        // onStatusChanged writes no reply at all, so the sender must not wait for
                        // one. The flags array gets one slot before read is called.
                        val args = StatusChangedArgs()
                        args.isSetFlags = BooleanArray(1)
                        args.read(input)
                        input.readMessageEnd()
                        val monitor = this.target as StatusMonitor
                        monitor.javaClass
                        // The static onStatusChanged receives source, status and timestamp. The
                        // cast above still requires target to be a StatusMonitor, or it throws
                        // first.
                        StatusMonitor.onStatusChanged(args.source, args.status, args.timestamp)
                    } else {
                        // Any other name gets an UNKNOWN_METHOD exception reply after its argument
                        // struct is skipped.
                        TProtocolUtil.skip(input, 12.toByte())
                        input.readMessageEnd()
                        val error = TApplicationException(1, "Invalid method name: '" + message.name + "'")
                        output.writeMessageBegin(
                            TMessage(
                                message.name,
                                3.toByte(),
                                message.seqid
                            )
                        )
                        error.write(output)
                        output.writeMessageEnd()
                        (output.trans_ as TTransport).flush()
                    }
                } catch (e: TProtocolException) {
                    // A protocol error in the arguments is answered with PROTOCOL_ERROR, and the
                    // method then returns false.
                    input.readMessageEnd()
                    val error = TApplicationException(7, e.message)
                    output.writeMessageBegin(TMessage(message.name, 3.toByte(), seqId))
                    error.write(output)
                    output.writeMessageEnd()
                    (output.trans_ as TTransport).flush()
                    handled = false
                }
                handled
            }
        }
    }

    /**
     * Reverses addTask under the executor's lock: the in-use counter drops by one and the task
     * leaves activeTasks. A null activeTasks marks shutdown; then the method only logs and changes
     * nothing.
     */
    fun removeTask(task: ExecutorTask) {
        val executor = this.target as TaskExecutor

        synchronized(executor.lock) {
            if (executor.activeTasks == null) {
                ExecutorLog.log(
                    executor.tag,
                    "Executor shutdown already. Not removing task : " + task.name + ". #Threads in use :" + executor.threadsInUse + ". #Total threads :" + executor.totalThreads,
                    null,
                )
            } else {
                // Counter and collection change together inside the lock. The counter is
                // decremented even when the task was not in activeTasks, so each removeTask should
                // match one earlier addTask.
                executor.threadsInUse.decrementAndGet()
                executor.activeTasks.remove(task)
            }
        }
    }

    /**
     * Counts a task as in use and adds it to activeTasks under the executor's lock. Once
     * activeTasks is null, the task is only logged as not executed.
     */
    fun addTask(task: ExecutorTask) {
        val executor = this.target as TaskExecutor
        synchronized(executor.lock) {
            if (executor.activeTasks == null) {
                ExecutorLog.log(
                    executor.tag,
                    "Executor shutdown already. Could not execute task: " + task.name + ". #Threads in use :" + executor.threadsInUse + ". #Total threads :" + executor.totalThreads,
                    null,
                )
            } else {
                // Both updates happen inside the same lock as removeTask, so a thread holding the
                // lock sees them change together.
                executor.threadsInUse.incrementAndGet()
                executor.activeTasks.add(task)
            }
        }
    }

    /**
     * Returns the network cache directory inside the context's cache dir, creating it on demand.
     * The context comes from the CallbackDispatcher held in target.
     */
    fun getNetworkCacheDir(): File {
        val dispatcher = this.target as CallbackDispatcher
        val context = dispatcher.context as Context
        val cachedNetworkFetcherDir = File(
            context.getCacheDir(),
            "lottie_network_cache"
        )

        // A plain file at that path would block directory creation, so it is deleted first.
        if (cachedNetworkFetcherDir.isFile) {
            cachedNetworkFetcherDir.delete()
        }
        if (!cachedNetworkFetcherDir.exists()) {
            // mkdirs also creates any missing parent directories.
            cachedNetworkFetcherDir.mkdirs()
        }

        return cachedNetworkFetcherDir
    }

    /**
     * Copies the stream into the network cache directory under the temporary name from
     * cacheFileName and returns that file. Because isTemp is true, writing never touches the final
     * file for the same URL, and FileOutputStream truncates an earlier temp file for it.
     */
    @Throws(IOException::class)
    fun saveToCache(url: String, inputStream: InputStream, fileExtension: StreamJsonDecoder): File {

        val fileName = cacheFileName(url, fileExtension, true)

        // getNetworkCacheDir runs on each save, so the directory is recreated if it was removed
        // between calls.
        val file = File(this.getNetworkCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1024-byte chunks until read returns -1. A 2500-byte stream read in
                // full chunks takes three writes of 1024, 1024 and 452 bytes.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }

                output.flush()
            } finally {
                // The output is closed even if a read or write throws. In that case, the partly
                // written file stays on disk and the exception propagates.
                output.close()
            }
        } finally {
            // The input stream is closed last, in every outcome, so the caller must not use it
            // after this call.
            inputStream.close()
        }
        return file
    }

    /**
     * Writes the double's IEEE 754 bits unchanged as a fixed 64-bit field, so 1.0 becomes
     * 0x3FF0000000000000. Raw bits keep any NaN payload as it is.
     */
    @Throws(IOException::class)
    fun writeDouble(i: Int, d: Double) {
        val fieldNumber = i
        val value = d
        val output = this.target as CodedOutputStream
        output.javaClass
        output.writeFixed64(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    /**
     * int32 uses a plain varint, so a negative value is sign-extended and takes ten bytes on the
     * wire.
     */
    @Throws(IOException::class)
    fun writeInt32Field(i: Int, value: Int) {
        (this.target as CodedOutputStream).writeInt32(i, value)
    }

    /**
     * int64 and uint64 share the same varint encoding, so writeUInt64 serves both.
     */
    @Throws(IOException::class)
    fun writeInt64Field(i: Int, l: Long) {
        (this.target as CodedOutputStream).writeUInt64(i, l)
    }

    /**
     * The value's 32 bits are written as an unsigned varint, so -1 is encoded as 4294967295.
     */
    @Throws(IOException::class)
    fun writeUInt32Field(i: Int, value: Int) {
        (this.target as CodedOutputStream).writeUInt32(i, value)
    }

    @Throws(IOException::class)
    fun writeUInt64Field(i: Int, l: Long) {
        (this.target as CodedOutputStream).writeUInt64(i, l)
    }

    /**
     * Fixed fields always take four little-endian bytes, whatever the value.
     */
    @Throws(IOException::class)
    fun writeFixed32Field(i: Int, value: Int) {
        (this.target as CodedOutputStream).writeFixed32(i, value)
    }

    /**
     * The 64-bit fixed form always takes eight little-endian bytes.
     */
    @Throws(IOException::class)
    fun writeFixed64Field(i: Int, l: Long) {
        (this.target as CodedOutputStream).writeFixed64(i, l)
    }

    // Zigzag-encodes the value before writing it as an unsigned varint.
    @Throws(IOException::class)
    fun writeSInt32Field(i: Int, value: Int) {
        (this.target as CodedOutputStream).writeUInt32(i, (value shr 31) xor (value shl 1))
    }

    /**
     * Same zigzag mapping on 64 bits: shr 63 copies the sign into every bit, so -1 maps to 1, 1 to
     * 2 and -2 to 3, which keeps small negative values short.
     */
    @Throws(IOException::class)
    fun writeSInt64Field(i: Int, l: Long) {
        (this.target as CodedOutputStream).writeUInt64(i, (l shr 63) xor (l shl 1))
    }

    @Throws(IOException::class)
    fun writeBool(i: Int, z: Boolean) {
        (this.target as CodedOutputStream).writeBool(i, z)
    }

    /**
     * Enums are written as int32 varints, so a negative enum number costs ten bytes like any
     * negative int32.
     */
    @Throws(IOException::class)
    fun writeEnum(i: Int, value: Int) {
        (this.target as CodedOutputStream).writeInt32(i, value)
    }

    /**
     * The bytes go out as a length-delimited field, with the ByteString's contents written as is.
     */
    @Throws(IOException::class)
    fun writeBytes(i: Int, bytes: ByteString) {
        (this.target as CodedOutputStream).writeBytes(i, bytes)
    }

    /**
     * Writes the float's raw IEEE 754 bits as a fixed 32-bit field, so 1.0f becomes 0x3F800000.
     */
    @Throws(IOException::class)
    fun writeFloat(i: Int, f: Float) {
        val fieldNumber = i
        val value = f
        val output = this.target as CodedOutputStream
        output.javaClass
        output.writeFixed32(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    /**
     * Signed and unsigned fixed fields share one encoding because the bit pattern is the same; -1
     * is written as four 0xFF bytes.
     */
    @Throws(IOException::class)
    fun writeSFixed32(i: Int, value: Int) {
        (this.target as CodedOutputStream).writeFixed32(i, value)
    }

    /**
     * The 64-bit signed fixed form likewise reuses writeFixed64 unchanged.
     */
    @Throws(IOException::class)
    fun writeSFixed64(i: Int, l: Long) {
        (this.target as CodedOutputStream).writeFixed64(i, l)
    }

    // Wire types 3 and 4 mark the start and end of a group.
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun writeGroup(i: Int, schema: Schema<*>, value: Any?) {
        // The schema writes the nested fields through output.wrapper, the stub set by the
        // CodedOutputStream constructor, so nested writes pass through these same methods between
        // the start tag and the end tag. Both tags use the same field number i.
        val output = this.target as CodedOutputStream
        val message = value as b_2
        output.writeTag(i, 3)
        (schema as Schema<Any?>).writeTo(message, output.wrapper)
        output.writeTag(i, 4)
    }

    /**
     * Unlike writeGroup, the nested message goes to CodedOutputStream.writeMessage together with
     * its schema, and value must be a b_2.
     */
    @Throws(IOException::class)
    fun writeMessageField(i: Int, schema: Schema<*>, value: Any?) {
        (this.target as CodedOutputStream).writeMessage(i, value as b_2, schema)
    }

    /**
     * Accessibility next-page action. It reads the current item from the view argument but scrolls
     * the provider's pager one item forward with smooth scrolling, and only when user input is
     * enabled. It reports true either way.
     */
    override fun onNextPageClick(view: View): Boolean {
        val viewPager2 = view as ViewPager2
        val provider = this.target as PagerAccessibilityProvider
        val nextItem = viewPager2.getCurrentItem() + 1

        val pager = provider.viewPager
        if (pager.mUserInputEnabled) {
            pager.setCurrentItemInternal(nextItem, true)
        }

        return true
    }

    /**
     * Acts only on insets that differ from the last ones seen, so a repeated identical dispatch
     * skips the state update and the layout request. The insets are always returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout = this.target as CoordinatorLayout
        if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
            coordinatorLayout.mLastInsets = insets
            // A positive top inset, such as a 24-pixel status bar, turns on drawing of the status
            // bar background; 0 turns it off.
            val drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0
            coordinatorLayout.mDrawStatusBarBackground = drawStatusBarBackground
            // willNotDraw is set only when neither the status bar background nor a view background
            // needs drawing, which lets the view skip onDraw.
            coordinatorLayout.setWillNotDraw(!drawStatusBarBackground && coordinatorLayout.getBackground() == null)
            val impl = insets.mImpl
            if (!impl.isConsumed()) {
                var i = 0
                val childCount = coordinatorLayout.getChildCount()
                while (i < childCount) {
                    val childAt = coordinatorLayout.getChildAt(i)
                    val viewMap: WeakHashMap<*, *> = ViewCompat.a
                    if (childAt.getFitsSystemWindows() &&
                        (childAt.getLayoutParams() as CoordinatorLayoutParams).behavior != null && impl.isConsumed()
                    ) {
                        break
                    }
                    i++
                }
            }
            // Layout is requested after the new insets are stored, so children are laid out
            // against them.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * Forwards a menu click from the ActionMenuView to its click listener, which must be another
     * ServiceStub wrapping a Toolbar. The toolbar's menu host helper tries first, then the
     * toolbar's own listener through the action bar window callback. Returns true if either
     * handled the click, and false when there is no listener or neither handled it.
     */
    override fun onMenuItemClick(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        val actionMenuView = this.target as ActionMenuView
        val listener: ActionMenuItemClickListener? = actionMenuView.mOnMenuItemClickListener
        var handled = false
        if (listener != null) {
            // The listener is cast to ServiceStub and its target to Toolbar, so any other listener
            // type throws here.
            val stub = actionMenuView.mOnMenuItemClickListener as ServiceStub
            if (!(stub.target as Toolbar).mMenuHostHelper.onMenuItemSelected(menuItem)) {
                val toolbarListener = (stub.target as Toolbar).mOnMenuItemClickListener
                // A missing toolbar listener counts as not handled, so false is returned without
                // reaching the window callback.
                if (toolbarListener == null ||
                    !(toolbarListener as ToolbarMenuClicker).actionBar.windowCallback.onMenuItemSelected(0, menuItem)
                ) {
                    return handled
                }
            }
            handled = true
        }
        return handled
    }

    /**
     * Passes menu changes to the view's own menu builder callback; with none set, the change is
     * ignored.
     */
    override fun onMenuChanged(menu: MenuBuilder) {
        val v = this.target as ActionMenuView

        val callback: MenuCallback? = v.mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuChanged(menu)
        }
    }

    /**
     * Adds one to the counter of every id in the set, swapping in a whole new array with
     * compare-and-set so concurrent callers do not lose increments. For example, counts [0, 2, 5]
     * with ids {1, 7} become [0, 3, 5], because ids outside the array are ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun incrementTableIds(tableIds: Set<Int?>) {
        // An empty set would only copy the array, so the method returns before touching the flow.
        if (tableIds.isEmpty()) {
            return
        }

        val stateFlow = this.target as MutableStateFlow<*>
        var flowImpl: StateFlowImpl<Any?>
        var currentValue: Any?
        var nextValue: IntArray

        // If another writer replaced the value between the read and compareAndSet, the loop reads
        // again and rebuilds from the newer array.
        do {
            flowImpl = stateFlow as StateFlowImpl<Any?>
            currentValue = flowImpl.value
            val counts = currentValue as IntArray
            val length = counts.size
            // A new array is built on each attempt instead of editing the current one, so anyone
            // holding the old value never sees it change.
            nextValue = IntArray(length)

            // Write the correct value for each tableId.
            for (i in 0 until length) {
                // Null entries in the set never equal an index, so they are ignored like
                // out-of-range ids.
                if (tableIds.contains(i)) {
                    nextValue[i] = counts[i] + 1
                } else {
                    nextValue[i] = counts[i]
                }
            }
        } while (!flowImpl.compareAndSet(currentValue, nextValue))
    }

}
