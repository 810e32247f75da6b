/*
 * One class keeps a kind number and two untyped slots, payload and extra, and reads them
 * differently per kind: as a value holder whose type sits in extra, as a pull-style XML event
 * reader over an XmlPullParser, as a factory for java.security Signature objects, or as a view
 * binding made by inflate. The secondary constructors choose the kind and fill the slots. Callers
 * must use only the methods that match the kind they built, because each method casts the slots to
 * the types it expects. For reading, peek and next share extra as a one-event lookahead buffer.
 */
package app.remote.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.datepicker.d_2

import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Provider
import java.security.Signature
import java.security.cert.X509Extension
import java.util.concurrent.ConcurrentHashMap

import ih.TypedValue

import jh.AttributeEvent
import jh.EndElementEvent
import jh.StartElementEvent
import jh.TextEvent
import jh.XmlEvent
import jh.XmlEventReader

import common.DiscoveryManager2

import org.xmlpull.v1.XmlPullParser

import q2.CoroutineUtils

import remote.control.universal.tv.remotecontrol.R

class AllRemotesItemBinding private constructor(val kind: Int, var payload: Any?, var extra: Any?) : AdDisabledState, TypedValue, XmlEventReader {
    override fun getValue(): Any? = payload

    override fun setValue(value: Any?) {
        payload = value
    }

    override fun getType(): Class<*>? = extra as Class<*>?

    override fun hasDefault() = false


    /**
     * When the buffer is empty, peek fills it from next(), so repeated peeks return the same event
     * until next consumes it.
     */
    override fun peek(): XmlEvent? {
        if (extra as XmlEvent? === null) extra = next()
        return extra as XmlEvent?
    }

    /**
     * Kind 6 hands back and clears a buffered event, or parses a fresh one. Every other kind needs
     * an event already in extra; with none, it passes payload to d_2.r and throws
     * NullPointerException.
     */
    override fun next(): XmlEvent? = when (kind) {
        6 -> {
            val event = extra as XmlEvent?
            if (event == null) {
                parseNode()
            } else {
                extra = null
                event
            }
        }
        else -> {
            val event = extra as XmlEvent?
            if (event == null) {
                d_2.r(payload)
                throw NullPointerException()
            }
            extra = null
            event
        }
    }

    /**
     * END_DOCUMENT yields null, which ends reading. Any event type not matched here is skipped by
     * recursing to the next parser event.
     */
    fun parseNode(): XmlEvent? {
        return when (val eventType = (payload as XmlPullParser).next()) {
            XmlPullParser.START_TAG -> {
                val tag = StartElementEvent(payload as XmlPullParser)
                // Attributes are read by index from 0 to attributeCount minus one while the parser
                // still sits on this start tag, so this must happen before the next parser call.
                if (tag.isEmpty()) {
                    //attributes on this tag
                    repeat((payload as XmlPullParser).attributeCount) {
                        tag.add(AttributeEvent(payload as XmlPullParser, it))
                    }
                }
                return tag
            }
            XmlPullParser.TEXT -> TextEvent(payload as XmlPullParser)
            XmlPullParser.END_TAG -> EndElementEvent()//end of a tag
            XmlPullParser.END_DOCUMENT -> null
            // skip events that are not of interest
            else -> parseNode()
        }
    }

    /**
     * Kind 0 ignores transformation and takes the algorithm from the AdRemovedState in extra. Kind
     * 1 names the provider by string, and other kinds pass a Provider object. A null provider uses
     * the default provider lookup.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class)
    override fun createSignature(transformation: String): Signature {
        return when (kind) {
            0 -> {
                val provider = payload as Provider?
                return if (provider != null) {
                    Signature.getInstance(
                        (extra as AdRemovedState).signatureAlgorithm,
                        provider
                    )
                } else {
                    Signature.getInstance((extra as AdRemovedState).signatureAlgorithm)
                }
            }
            1 -> {
                val provider = payload as String?
                return if (provider != null) {
                    Signature.getInstance(transformation, provider)
                } else {
                    Signature.getInstance(transformation)
                }
            }
            else -> {
                val provider = payload as Provider?
                return if (provider != null) {
                    Signature.getInstance(transformation, provider)
                } else {
                    Signature.getInstance(transformation)
                }
            }
        }
    }


    constructor(b: View?, c: View?, a: Int) : this(
        a,
        b,
        c)

    constructor(c: X509Extension?, b: Serializable?, a: Int) : this(a, b, c)

    /**
     * extra starts as null, so the reader begins with an empty lookahead buffer.
     */
    constructor(c: XmlPullParser?, a: Int) : this(
        a,
        c,
        null)

    /**
     * Kind 4 keeps its entries in a concurrent map, every other kind in a plain one.
     */
    constructor(_koin: DiscoveryManager2, i: Int) : this(i,
        _koin,
        if (i != 4) HashMap<Any?, Any?>() else ConcurrentHashMap<Any, Any>())

    /**
     * Kind 5 is the value holder, and the class given here is what getType returns.
     */
    constructor(c: Class<*>?) : this(5,
        null,
        c)


    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater, parent: ViewGroup?,
        ): AllRemotesItemBinding {
            // Passing false keeps the row detached so that the parent can attach it later.
            val root = inflater.inflate(R.layout.all_remotes_item, parent, false)
            val titleTV = CoroutineUtils.findChildViewById(R.id.titleTV, root) as TextView?
            if (titleTV == null) {
                val missingId: String = root.resources.getResourceName(R.id.titleTV)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            // payload holds the root layout and extra holds the title view.
            return AllRemotesItemBinding(
                root as ConstraintLayout, titleTV, 8)
        }
    }
}
