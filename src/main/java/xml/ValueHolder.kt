/*
 * Packs several unrelated roles into one mutable object: each constructor sets kind and gives
 * data, content and length a role-specific meaning, and the role methods cast those fields to
 * match. A character role appends into a growing buffer. A path role keeps parallel stacks of
 * segments and indices and renders them as a '$'-rooted path. A color role holds a shader or a
 * color state list plus the current color, built from XML by inflateColor. A stream role reads
 * BER-encoded ASN.1 elements one at a time, nesting a fresh holder over each constructed value,
 * and readVector and readTaggedObject build on readObject. tunnelThroughProxy opens an HTTP
 * CONNECT tunnel over a given socket.
 */
package xml

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.support.v4.media.session.o_2
import android.util.AttributeSet
import android.util.Xml
import asn1.Asn1Element
import asn1.Asn1Exception
import asn1.Asn1Util
import asn1.ByteArrayPrimitive
import asn1.ConstructedOctets
import asn1.ConstructedSetParser
import asn1.DefiniteInput
import asn1.DefinedTagged
import asn1.EmptyLazyNodes
import asn1.EmptyNodes
import asn1.ExplicitTagged
import asn1.IndefiniteInput
import asn1.LazyVector
import asn1.LengthUtil
import asn1.LoadableElement
import asn1.OctetSequence
import asn1.OctetStringParser
import asn1.SequenceParser
import asn1.SetParser
import asn1.StreamSource
import asn1.TaggedConstructed
import asn1.TaggedObject
import asn1.TaggedSequence
import asn1.Asn1Vector
import com.bumptech.glide.c_2
import descriptors.Kinds
import descriptors.TypeArgDescriptor
import engine.CacheProvider
import json.tree.Missing
import net.AdManager
import net.AsciiIo
import net.ProxyHeaders
import pool.Pools
import res.Attrs
import tasks.IndexedTask
import typed.TypedValue
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import org.xmlpull.v1.XmlPullParserException

/** Shared holder whose fields play a different role for each [kind]. */
class ValueHolder : TypedValue {
    /**
     * Kind 2 sets only length to 0; mode is not stored.
     */
    constructor(mode: Int) { kind = 2; length = 0 }
    constructor(count: Int, text: String, items: ArrayList<*>) { kind = 3; length = count; data = text; content = items }
    /**
     * Reads from the input itself, bounded by the limit LengthUtil.findLimit computes for it.
     */
    constructor(input: DefiniteInput) : this(input, LengthUtil.findLimit(input).toInt())
    /**
     * Stream role: content is the source readObject reads, length is the limit passed to every
     * length read and nested reader, and the 11-slot array is the buffer set handed to
     * Asn1Util.createPrimitive.
     */
    constructor(source: StreamSource, limit: Int) { kind = 8; content = source; length = limit; data = arrayOfNulls<ByteArray>(11) }
    /**
     * The role comes from mode: 7 builds the path stacks, 9 a character buffer, and any other
     * value a 20-slot long/float table.
     */
    constructor(mode: Int, extra: Int) {
        kind = mode
        when (kind) {
            7 -> {
                content = arrayOfNulls<Any>(8)
                // Index -1 means "no index" to toPath, and length -1 means an empty stack, so
                // toPath then returns just "$".
                data = IntArray(8) { -1 }
                length = -1
            }
            9 -> { kind = 9; data = CharArray(16) }
            else -> {
                content = LongArray(20)
                data = FloatArray(20)
                length = 0
                // Every long slot starts at Long.MIN_VALUE, while the float slots stay 0.
                Arrays.fill(content as LongArray, Long.MIN_VALUE)
            }
        }
    }
    constructor(manager: AdManager, count: Int) { kind = 6; data = manager; content = CountDownLatch(1); length = count }
    /**
     * Kind 10: the type getter returns valueType from data.
     */
    constructor(count: Int, valueType: Class<*>) { kind = 10; data = valueType; length = count }
    /**
     * Color role: length holds the currently chosen color, which updateState replaces.
     */
    constructor(shader: Shader?, colorStateList: ColorStateList?, color: Int) { kind = 0; content = shader; data = colorStateList; length = color }
    constructor() { kind = 9; data = CharArray(16) }
    constructor(provider: CacheProvider) { kind = 4; data = Pools.create(150, IndexedTask(this, 5)); content = provider }
    /**
     * Only toString reads kind; no other method checks it before casting the fields below.
     */
    var kind: Int = 0
    /**
     * By role: char buffer, path indices, color state list, Class, pool, manager, proxy headers or
     * primitive buffer set.
     */
    var data: Any? = null
    /**
     * By role: used char count, top index of the path stack, current color, proxy port in
     * tunnelThroughProxy, or read limit.
     */
    var length: Int = 0
    /**
     * By role: path segments, shader, input stream, latch, list, provider, value, or proxy host in
     * tunnelThroughProxy.
     */
    var content: Any? = null
    /**
     * Grows the buffer first, then copies s right after the used chars; for example, length 10 and
     * "abc" give length 13.
     */
    fun append(s: String) {
        val current = length
        ensureCapacity(s.length + current)
        s.toCharArray(data as CharArray, length, 0, s.length)
        length += s.length
    }

    override val isContainer: Boolean
        get() = false

    /**
     * Grows to at least minCapacity and at least double the old size: size 16 needing 20 gives 32,
     * while needing 40 gives 40. Only the first length chars are copied over.
     */
    fun ensureCapacity(minCapacity: Int) {
        if ((data as CharArray).size < minCapacity) {
            val expanded = CharArray(maxOf(minCapacity, (data as CharArray).size * 2))
            System.arraycopy(data, 0, expanded, 0, length)
            data = expanded
        }
    }

    /**
     * Walks segments 0..length and appends to "$". For example, an array descriptor with index 3
     * followed by the string "key" gives $[3]['key'].
     */
    fun toPath(): String {
        val builder = StringBuilder("\$")
        var i = 0
        // length is the top index rather than a count, hence the +1.
        val size = length + 1
        while (i < size) {
            val segment = (content as Array<Any?>)[i]
            if (segment is TypeArgDescriptor) {
                // Array descriptors print their index in brackets; -1 means no element yet and
                // prints nothing.
                if (segment.kind == Kinds.ARRAY) {
                    if ((data as IntArray)[i] != -1) {
                        builder.append("[").append((data as IntArray)[i]).append("]")
                    }
                } else {
                    // Other descriptors print the element name for a non-negative index and
                    // nothing for a negative one.
                    val index = (data as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".").append(segment.elementName(index))
                    }
                }
            } else if (segment !== Missing) {
                builder.append("['").append(segment).append("']")
            }
            i++
        }
        return builder.toString()
    }

    /**
     * True only when there is no shader and the list has state-dependent colors, so shader holders
     * never react to state.
     */
    val hasStatefulColor: Boolean
        get() = content as Shader? == null && data as ColorStateList? != null && (data as ColorStateList).isStateful

    /**
     * Looks up the color for the given state, falling back to the list's default, and stores it in
     * length. Returns true only when the color changed: if length holds red and the state maps to
     * blue, length becomes blue and the result is true, and repeating the call returns false.
     */
    fun updateState(ints: IntArray): Boolean {
        if (hasStatefulColor) {
            val stateList = data as ColorStateList
            val colorForState = stateList.getColorForState(ints, stateList.defaultColor)
            if (colorForState != length) {
                length = colorForState
                return true
            }
        }
        return false
    }

    /**
     * Valid only when data holds a Class, as the count/valueType constructor sets it.
     */
    override val type: Class<*>
        get() = data as Class<*>

    override val value: Any?
        get() = content

    /**
     * Sends a CONNECT request for content:length with the extra proxy headers, requires status
     * code 200, then consumes the reply headers byte by byte. On return the socket stream sits
     * exactly at the first tunneled byte.
     */
    @Throws(IOException::class)
    fun tunnelThroughProxy(socket: Socket) {
        var ch: Int
        // For example, host example.com with port 443 gives example.com:443, used both in the
        // request line and the Host header.
        val hostPort = String.format("%s:%d", content as String, length)
        val builder = StringBuilder("CONNECT ").append(hostPort).append(" HTTP/1.1\r\nHost: ").append(hostPort).append("\r\n")
        // Each header value becomes its own line, and null values are sent as empty values.
        for ((key, values) in (data as ProxyHeaders).headers) {
            for (headerValue in values) {
                val line = headerValue?:""
                builder.append(key).append(": ").append(line).append("\r\n")
            }
        }
        // Encoded as ASCII and flushed, so the proxy has the whole request before the reply is
        // read.
        val request = AsciiIo.encode(builder.append("\r\n").toString())
        val outputStream: OutputStream = socket.getOutputStream()
        outputStream.write(request)
        outputStream.flush()
        val input: InputStream = socket.getInputStream()
        val statusLine = AsciiIo.readLine(input)
        if (statusLine == null || statusLine.length == 0) throw IOException("The response from the proxy server does not contain a status line.")
        // Splits on runs of spaces into at most three parts, so "HTTP/1.1 200 Connection
        // established" yields "200" as the second part and keeps the reason phrase whole.
        val parts = statusLine.split(" +".toRegex(), 3.toInt()).toTypedArray()
        if (parts.size < 2) throw IOException("The status line in the response from the proxy server is badly formatted. The status line is: $statusLine")
        // Only the code is compared; any reason phrase is accepted.
        if ("200" != parts[1]) throw IOException("The status code in the response from the proxy server is not '200 Connection established'. The status line is: $statusLine")
        // Skip the response headers up to the first empty line.
        var lineLength = 0
        // Each outer pass reads one header line, and the method returns at the first empty line.
        while (true) {
            while (true) {
                ch = input.read()
                if (ch == -1) throw EOFException("The end of the stream from the proxy server was reached unexpectedly.")
                // CR then LF ends a line, while CR followed by any other byte counts both bytes as
                // line content.
                if (ch.toChar() == '\r') {
                    ch = input.read()
                    if (ch == -1) throw EOFException("The end of the stream from the proxy server was reached unexpectedly after a carriage return.")
                    if (ch.toChar() == '\n') {
                        break
                    }
                    lineLength += 2
                } else if (ch == 10) {
                    break
                } else lineLength++
            }
            // An empty line marks the end of the headers. For example, "Via: x\r\n" counts 6 and
            // the loop continues, then "\r\n" counts 0 and the method returns.
            if (lineLength == 0) return
            lineLength = 0
        }
    }

    @Throws(IOException::class)
    fun readObject(): Asn1Element? {
        var tag: Int
        val header: Int = (content as InputStream).read()
        if (header == -1) return null
        if ((content as InputStream) is IndefiniteInput) ((content as InputStream) as IndefiniteInput).setEofCheck(false)
        tag = Asn1Util.readTagNumber(header, content as InputStream)
        // Bit 0x20 marks a constructed encoding; bits 0x40 and 0x80 below choose the class, with
        // 0x40 tested first.
        val isConstructed = header and 0x20 != 0
        // Length reads are bounded by length, and the last argument is true only for tags 4, 8, 16
        // and 17.
        val contentLength = Asn1Util.readLength(
            content as InputStream, length, tag == 4 || tag == 16 || tag == 17 || tag == 8
        )
        // A negative length means the indefinite form, which only constructed encodings may use.
        // The nested holder reads through an IndefiniteInput over the same stream with the same
        // limit.
        if (contentLength < 0) {
            if (!isConstructed) throw IOException("indefinite-length primitive encoding encountered")
            val indefinite = IndefiniteInput(content as InputStream, length)
            val parser = ValueHolder(indefinite, length)
            // Class bits decide before the tag number, so a header with both 0x40 and 0x80 still
            // yields ConstructedOctets. Without class bits, tags 4, 8, 16 and 17 map to stream
            // parsers built with 0, and any other tag throws Asn1Exception.
            return if (header and 0x40 != 0) ConstructedOctets(tag, parser) else if (header and 0x80 != 0) ExplicitTagged(true, tag, parser) else when (tag) {
                4 -> OctetStringParser(parser, 0)
                8 -> OctetSequence(parser)
                16 -> SetParser(0, parser)
                17 -> ConstructedSetParser(0, parser)
                else -> throw Asn1Exception(
                    com.google.android.material.datepicker.d_2.e(tag, StringBuilder("unknown BER object encountered: 0x"))
                )
            }
        }
        // Definite form: the content is read through a DefiniteInput of exactly contentLength
        // bytes.
        val definite = DefiniteInput(content as InputStream, contentLength, length)
        // Bit 0x40 reads all content bytes eagerly into a TaggedConstructed, whether or not the
        // encoding is constructed.
        if (header and 0x40 != 0) return TaggedConstructed(definite.toByteArray(), tag, isConstructed)
        // Bit 0x80 wraps a nested holder over the content and passes the constructed flag through.
        if (header and 0x80 != 0) return ExplicitTagged(isConstructed, tag, ValueHolder(definite))
        if (isConstructed) {
            // Uses the same parsers as the indefinite branch but with 1 in place of 0; unknown
            // tags throw IOException here instead.
            when (tag) {
                4 -> return OctetStringParser(ValueHolder(definite), 0)
                8 -> return OctetSequence(ValueHolder(definite))
                17 -> return ConstructedSetParser(1, ValueHolder(definite))
                16 -> return SetParser(1, ValueHolder(definite))
                else -> throw IOException("unknown tag " + tag + " encountered")
            }
        } else {
            // Primitive octet strings are returned over the DefiniteInput itself; every other
            // primitive is built by Asn1Util.createPrimitive with the buffer set in data.
            if (tag == 4) return OctetStringParser(definite, 1)
            try {
                return Asn1Util.createPrimitive(tag, definite, data as Array<ByteArray?>)
            } catch (e: IllegalArgumentException) {
                throw Asn1Exception("corrupted stream detected", e)
            }
        }
    }

    @Throws(IOException::class)
    fun readTaggedObject(tagNumber: Int, constructed: Boolean): TaggedObject {
        if (!constructed) {
            val bytes = (content as DefiniteInput).toByteArray()
            val primitive = ByteArrayPrimitive(bytes)
            return DefinedTagged(false, tagNumber, primitive, 1)
        }
        val elements = readVector()
        // An indefinite source yields TaggedSequence and a definite one DefinedTagged. For
        // example, two elements from a definite source give DefinedTagged(false, tag, LazyVector
        // of both, 1).
        return if (content is IndefiniteInput) {
            when (elements.size) {
                1 -> TaggedSequence(true, tagNumber, elements.get(0))
                else -> TaggedSequence(false, tagNumber, if (elements.size < 1) EmptyNodes.EMPTY else SequenceParser(elements))
            }
        } else {
            when (elements.size) {
                1 -> DefinedTagged(true, tagNumber, elements.get(0), 1)
                else -> DefinedTagged(false, tagNumber, if (elements.size < 1) EmptyLazyNodes.EMPTY else LazyVector(elements).apply { encodedLength = -1 }, 1)
            }
        }
    }

    @Throws(IOException::class)
    fun readVector(): Asn1Vector {
        var vector = readObject()
        if (vector == null) return Asn1Vector(0)
        val result = Asn1Vector()
        do {
            result.add(if (vector is LoadableElement) vector.load() else vector!!.toPrimitive())
            vector = readObject()
        } while (vector != null)
        return result
    }

    /**
     * Resizes both path arrays in step to twice length. For example, length 8 gives 16 slots; the
     * new segment slots are null and the new index slots are 0.
     */
    fun grow() {
        val newSize = length * 2
        content = java.util.Arrays.copyOf(content as Array<Any?>, newSize)
        data = java.util.Arrays.copyOf(data as IntArray, newSize)
    }

    /**
     * Shares content with the value getter, so setting a value replaces whatever content held for
     * the holder's role.
     */
    override fun setValue(value: Any?) {
        this.content = value
    }

    /**
     * Only the path and character roles have their own text; kind 9 returns exactly the first
     * length chars.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> return toPath()
            9 -> return String(data as CharArray, 0, length.toInt())
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflateColor(resources: Resources, resId: Int, theme: Resources.Theme?): ValueHolder {
            var name: String
            val xml: XmlResourceParser = resources.getXml(resId)
            try {
            val set: AttributeSet = Xml.asAttributeSet(xml)
            var type: Int
            // Skips to the first START_TAG (2) or END_DOCUMENT (1); reaching the end first throws.
            do {
                type = xml.next()
            } while (type != 2 && type != 1)
            if (type != 2) throw XmlPullParserException("No start tag found")
            name = xml.getName()
            return when (name) {
                "gradient" -> {
                    name = xml.getName()
                    if (name != "gradient") throw XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name)
                    // Each attribute is read from the typed array only when c_2.c0 returns true
                    // for its name, and otherwise defaults to 0. The array is recycled once all of
                    // them are read.
                    val array = c_2.g0(resources, theme, set, Attrs.GRADIENT)
                    val startX =
                        if (!c_2.c0(xml, "startX")) 0.0f else array.getFloat(8, 0.0f)
                    val startY =
                        if (!c_2.c0(xml, "startY")) 0.0f else array.getFloat(9, 0.0f)
                    val endX = if (!c_2.c0(xml, "endX")) 0.0f else array.getFloat(10, 0.0f)
                    val endY = if (!c_2.c0(xml, "endY")) 0.0f else array.getFloat(11, 0.0f)
                    val centerX =
                        if (!c_2.c0(xml, "centerX")) 0.0f else array.getFloat(3, 0.0f)
                    val centerY =
                        if (!c_2.c0(xml, "centerY")) 0.0f else array.getFloat(4, 0.0f)
                    val gradientType =
                        if (!c_2.c0(xml, "type")) 0 else array.getInt(2, 0)
                    val startColor =
                        if (!c_2.c0(xml, "startColor")) 0 else array.getColor(0, 0)
                    // Decides between the three-color and two-color fallback used when no items
                    // are given.
                    val hasCenterColor = c_2.c0(xml, "centerColor")
                    val centerColor =
                        if (!c_2.c0(xml, "centerColor")) 0 else array.getColor(7, 0)
                    val endColor =
                        if (!c_2.c0(xml, "endColor")) 0 else array.getColor(1, 0)
                    val tileMode =
                        if (!c_2.c0(xml, "tileMode")) 0 else array.getInt(6, 0)
                    val gradientRadius = if (!c_2.c0(xml, "gradientRadius")) 0.0f else array.getFloat(
                        5,
                        0.0f
                    )
                    array.recycle()
                    // Items count only as start tags exactly one level below the gradient, and
                    // deeper tags are skipped. The loop ends at END_DOCUMENT or at an END_TAG (3)
                    // above that level, which is the gradient's own end tag.
                    val innerDepth = xml.getDepth() + 1
                    val itemOffsets = ArrayList<Float>(20)
                    val itemColors = ArrayList<Int>(20)
                    while (true) {
                        val next = xml.next()
                        if (next == 1) break
                        val depth = xml.getDepth()
                        if (depth < innerDepth && next == 3) break
                        if (next != 2 || depth > innerDepth) continue
                        if (xml.getName() == "item") {
                            val itemArray = c_2.g0(resources, theme, set, Attrs.ITEM)
                            val hasColor = itemArray.hasValue(0)
                            val hasOffset = itemArray.hasValue(1)
                            // Every item needs both color and offset; the first item missing
                            // either aborts parsing.
                            if (!hasColor || !hasOffset) throw XmlPullParserException(
                                xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                            )
                            val color = itemArray.getColor(0, 0)
                            val offset = itemArray.getFloat(1, 0.0f)
                            itemArray.recycle()
                            itemColors.add(color)
                            itemOffsets.add(offset)
                        }
                    }
                    // Items take precedence, so any item makes the start, center and end colors
                    // ignored. With no items, three colors are used when a center color was given
                    // and two otherwise; b and c become the shader's colors and positions.
                    val stops = if (itemColors.size > 0) o_2(itemColors, itemOffsets) else null
                    val colors =
                        stops ?: (if (hasCenterColor) o_2(startColor, centerColor, endColor) else o_2(startColor, endColor))
                    val shader: Shader =
                        when (gradientType) {
                            1 -> {
                                if (gradientRadius <= 0.0f) throw XmlPullParserException(
                                    "<gradient> tag requires 'gradientRadius' attribute with radial type"
                                )
                                RadialGradient(
                                    centerX,
                                    centerY,
                                    gradientRadius,
                                    (colors.b as IntArray),
                                    (colors.c as FloatArray),
                                    when (tileMode) {
                                        1 -> Shader.TileMode.REPEAT
                                        2 -> Shader.TileMode.MIRROR
                                        else -> Shader.TileMode.CLAMP
                                    }
                                )
                            }
                            // Sweep uses only the center and ignores the start and end points and
                            // the tile mode.
                            2 -> SweepGradient(
                                centerX,
                                centerY,
                                (colors.b as IntArray),
                                (colors.c as FloatArray)
                            )
                            else -> LinearGradient(
                                startX,
                                startY,
                                endX,
                                endY,
                                (colors.b as IntArray),
                                (colors.c as FloatArray),
                                when (tileMode) {
                                    1 -> Shader.TileMode.REPEAT
                                    2 -> Shader.TileMode.MIRROR
                                    else -> Shader.TileMode.CLAMP
                                }
                            )
                        }
                    // With no list, hasStatefulColor is false, so updateState never changes a
                    // gradient holder.
                    ValueHolder(shader, null, 0)
                }
                "selector" -> {
                    // ColorListParser reads the selector from the current position with the same
                    // attribute set and theme; the list's default color becomes the initial
                    // current color.
                    val list = ColorListParser.parse(resources, xml, set, theme)
                    ValueHolder(null, list, list.defaultColor)
                }
                else -> throw XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name)
            }
            } finally {
                xml.close()
            }
        }
    }
}
