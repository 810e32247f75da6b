/*
 * Gathers unrelated helpers behind one class whose instances carry a kind tag and an untyped
 * payload. Each constructor fixes both, and each instance method casts payload to the type it
 * needs, so a method only works on an instance built by the matching constructor. The PEM path
 * starts from the String constructor, which stores three boundaries; readPemObject then pulls
 * lines with readPemLine and classifies them with findPemHeader before Base64-decoding the body.
 * createAnnotationHandler uses the FormatSettings stored by the SupportContext constructor, and
 * parse2 uses the DocumentBuilderFactory made for kind 9. The companion adds stand-alone helpers
 * for SQL binding, limb packing and little-endian reads.
 */
package gd

import app.remote.ui.ProviderHolder
import app.remote.ui.SignatureSource

import android.os.ParcelFileDescriptor

import bg.Base64Codec

import com.google.android.material.datepicker.d_2

import fd.FieldValue

import fh.AttributeTag
import fh.ElementArrayTag
import fh.ElementListTag
import fh.ElementListUnionTag
import fh.ElementMapTag
import fh.ElementMapUnionTag
import fh.ElementTag
import fh.ElementUnionTag
import fh.TextTag

import g9.AdPrefs

import ge.EncodedObject

import gh.AttributeTagParameter
import gh.ConstructorParameter
import gh.ElementArrayTagParameter
import gh.ElementListTagParameter
import gh.ElementListUnionTagParameter
import gh.ElementMapTagParameter
import gh.ElementMapUnionTagParameter
import gh.ElementTagParameter
import gh.ElementUnionTagParameter
import gh.HandlerBuilder
import gh.SupportContext
import gh.TextTagParameter

import i7.FormattedPersistenceException

import ih.TypeSource

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.annotation.Annotation
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Properties
import java.util.concurrent.TimeUnit

import javax.xml.parsers.DocumentBuilderFactory

import jh.DomEventReader
import jh.FormatSettings
import jh.NodeCollection
import jh.NodeQueue
import jh.XmlEventSource
import jh.XmlReaderProvider

import ka.KeyParams

import ld.TaskScheduler

import md.ConnectionPoolDelegate

import ob.FactoryConfigurationFailure
import ob.FactoryLocator

import org.chromium.net.c_2
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

import p6.PemBoundary

import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel

import s4.Defaults

import app.di.WrappedValue

import t2.SqlStatement

class TypedWrapper : SignatureSource, c_2, TypeSource, XmlReaderProvider {
    /**
     * Records which constructor built the instance and so which payload type the methods may cast
     * to; toString checks for 6.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Its class depends on kind, for example the PemBoundary array for kind 2 or a
     * DocumentBuilderFactory for kind 9; it stays null for kind 11 and for unrecognised values
     * passed to the Int constructor.
     */
    @JvmField
    var payload: Any? = null

    companion object {

        /**
         * Fills parameters 1 to 4 of the statement with time, type, name and model, since
         * statement parameters are 1-based; each nullable string is checked so that null goes
         * through bindNull rather than being passed to bindString.
         */
        @JvmStatic
        fun bindDevice(statement: SqlStatement, savedDeviceModel: SavedDeviceModel) {
            statement.bindLong(1, savedDeviceModel.getTime())
            if (savedDeviceModel.getType() == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, savedDeviceModel.getType())
            }
            if (savedDeviceModel.getName() == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, savedDeviceModel.getName())
            }
            if (savedDeviceModel.getModel() == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, savedDeviceModel.getModel())
            }
        }

        // Fully reduces the ten 25/26-bit limbs and packs them into 32 little-endian bytes.
        @JvmStatic
        fun packFieldElements(element: FieldValue): ByteArray {
            // Requires a LimbFieldElement, and any other FieldValue fails the cast. Limbs
            // alternate widths, 26 bits at even indices and 25 at odd ones, and the shift amounts
            // below follow that pattern.
            val limbs = (element as LimbFieldElement).limbs
            val h0 = limbs[0]
            val h1 = limbs[1]
            val h2 = limbs[2]
            val h3 = limbs[3]
            val h4 = limbs[4]
            val h5 = limbs[5]
            val h6 = limbs[6]
            val h7 = limbs[7]
            val h8 = limbs[8]
            val h9 = limbs[9]
            // Computes only the final carry out of h9: the innermost term scales h9 by 19, adds
            // 16777216 and shifts by 25, then that carry ripples through h0 to h9 with the same
            // 26/25-bit widths, and the last carry times 19 is added to h0 to start the exact
            // pass.
            val t0 = ((h9 + ((h8 + ((h7 + ((h6 + ((h5 + ((h4 + ((h3 + ((h2 + ((h1 + ((h0 +
                    ((h9 * 19 + 16777216) shr 25)) shr 26)) shr 25)) shr 26)) shr 25)) shr 26)) shr 25)) shr 26)) shr 25))
                    shr 26)) shr 25) * 19 + h0
            // Exact carry pass: each limb keeps its low 26 or 25 bits and passes the rest up; for
            // example t0 = 67108865 gives c0 = 1 and f0 = 1, so h1 grows by one.
            val c0 = t0 shr 26
            val s1 = h1 + c0
            val f0 = t0 - (c0 shl 26)
            val c1 = s1 shr 25
            val s2 = h2 + c1
            val f1 = s1 - (c1 shl 25)
            val c2 = s2 shr 26
            val s3 = h3 + c2
            val f2 = s2 - (c2 shl 26)
            val c3 = s3 shr 25
            val s4 = h4 + c3
            val f3 = s3 - (c3 shl 25)
            val c4 = s4 shr 26
            val s5 = h5 + c4
            val f4 = s4 - (c4 shl 26)
            val c5 = s5 shr 25
            val s6 = h6 + c5
            val f5 = s5 - (c5 shl 25)
            val c6 = s6 shr 26
            val s7 = h7 + c6
            val f6 = s6 - (c6 shl 26)
            val c7 = s7 shr 25
            val s8 = h8 + c7
            val f7 = s7 - (c7 shl 25)
            val c8 = s8 shr 26
            val s9 = h9 + c8
            val f8 = s8 - (c8 shl 26)
            // The carry out of the top limb is dropped, so f9 keeps only its low 25 bits.
            val f9 = s9 - ((s9 shr 25) shl 25)
            // Lays the 255 bits of f0 to f9 back to back, low byte first. Where a limb ends
            // mid-byte, its top bits are ORed with the next limb shifted up; for example byte 3
            // holds f0 bits 24-25 and f1 bits 0-5. toByte keeps only the low 8 bits of each value.
            return byteArrayOf(
                f0.toByte(), (f0 shr 8).toByte(), (f0 shr 16).toByte(), ((f0 shr 24) or (f1 shl 2)).toByte(),
                (f1 shr 6).toByte(), (f1 shr 14).toByte(), ((f1 shr 22) or (f2 shl 3)).toByte(), (f2 shr 5).toByte(),
                (f2 shr 13).toByte(), ((f2 shr 21) or (f3 shl 5)).toByte(), (f3 shr 3).toByte(), (f3 shr 11).toByte(),
                ((f3 shr 19) or (f4 shl 6)).toByte(), (f4 shr 2).toByte(), (f4 shr 10).toByte(), (f4 shr 18).toByte(),
                f5.toByte(), (f5 shr 8).toByte(), (f5 shr 16).toByte(), ((f5 shr 24) or (f6 shl 1)).toByte(),
                (f6 shr 7).toByte(), (f6 shr 15).toByte(), ((f6 shr 23) or (f7 shl 3)).toByte(), (f7 shr 5).toByte(),
                (f7 shr 13).toByte(), ((f7 shr 21) or (f8 shl 4)).toByte(), (f8 shr 4).toByte(), (f8 shr 12).toByte(),
                ((f8 shr 20) or (f9 shl 6)).toByte(), (f9 shr 2).toByte(), (f9 shr 10).toByte(), (f9 shr 18).toByte()
            )
        }

        /**
         * Reads three bytes from index i as an unsigned little-endian value; masking with 0xFF
         * stops sign extension, so bytes 0x01 0x00 0x80 give 8388609.
         */
        @JvmStatic
        fun read24(i: Int, bytes: ByteArray?): Int {
            return (bytes!![i].toInt() and 0xFF) or ((bytes!![i + 1].toInt() and 0xFF) shl 8) or ((bytes!![i + 2].toInt() and 0xFF) shl 16)
        }

        /**
         * Works like read24 over four bytes. The top byte is not masked because shl 24 pushes its
         * sign bits out of the Int, and the final mask turns the sign-extended Long back into an
         * unsigned value, so four 0xFF bytes give 4294967295 rather than -1.
         */
        @JvmStatic
        fun read32(i: Int, bytes: ByteArray?): Long {
            return ((bytes!![i].toInt() and 255) or (((bytes!![i + 1].toInt() and 255) shl 8) or ((bytes!![i + 2].toInt() and 255) shl 16)) or (bytes!![i + 3].toInt() shl 24)).toLong() and 4294967295L
        }

        // Reads one non-empty line, skipping blank lines and consuming a CR LF pair.
        @JvmStatic
        @Throws(IOException::class)
        fun readPemLine(inputStream: InputStream): String? {
            var read: Int
            // Each byte read becomes one char with that code, so multi-byte text is not decoded.
            val stringBuffer = StringBuffer()
            while (true) {
                read = inputStream.read()
                if (read != '\r'.code && read != '\n'.code && read >= 0) {
                    stringBuffer.append(read.toChar())
                    continue
                }
                // Stops on EOF, or on a terminator once at least one character is collected; a
                // terminator on an empty buffer is a blank line and is skipped.
                if (read < 0 || stringBuffer.length != 0) {
                    break
                }
            }
            // At EOF, a last line without a terminator is still returned; null means no further
            // non-blank line remained.
            if (read < 0) {
                if (stringBuffer.length == 0) {
                    return null
                }
                return stringBuffer.toString()
            }
            // After CR, peeks one byte. For CR LF the mark moves past the LF, so reset keeps it
            // consumed. For CR followed by other data, reset rewinds to that byte for the next
            // call. At EOF nothing is rewound. On a stream without mark support, reset throws
            // IOException.
            if (read == '\r'.code) {
                inputStream.mark(1)
                val read2 = inputStream.read()
                if (read2 == '\n'.code) {
                    inputStream.mark(1)
                }
                if (read2 > 0) {
                    inputStream.reset()
                }
            }
            return stringBuffer.toString()
        }
    }

    /**
     * Builds the default payload for a kind: 1 gets a ConnectionPoolDelegate on
     * TaskScheduler.shared with minutes as unit, 7 gets Defaults, 9 a factory, 10 an empty
     * StringBuilder, and 11 runs the XML input factory lookup; any other value leaves payload
     * null.
     */
    @Throws(
        FileNotFoundException::class, IOException::class, UnsupportedEncodingException::class,
        ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class
    )
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 1) {
            if (kind != 7) {
                when (kind) {
                    9 -> {
                        val factory = DocumentBuilderFactory.newInstance()
                        payload = factory
                        // Namespace awareness is set before parse2 creates any builder from this
                        // factory, so every parsed Document keeps namespace URIs.
                        factory.isNamespaceAware = true
                        return
                    }
                    10 -> {
                        payload = StringBuilder()
                        return
                    }
                    11 -> {
                        // Starts as the locator class and is replaced by
                        // FactoryLocator.cachedClass when that is already set; its class loader is
                        // used for every lookup below.
                        var loaderOwner: Class<*> = FactoryLocator::class.java
                        try {
                            // Prepares the locator once and records it in cachedClass, so later
                            // constructions skip prepare.
                            var finderClass: Class<*>? = FactoryLocator.cachedClass
                            if (finderClass == null) {
                                FactoryLocator.prepare()
                                FactoryLocator.cachedClass = FactoryLocator::class.java
                                finderClass = FactoryLocator::class.java
                            }
                            d_2.r(Class.forName(finderClass.name + "\$ClassLoaderFinderConcrete").newInstance())
                            throw NullPointerException()
                        } catch (e: LinkageError) {
                            // no concrete finder: use the locator's own class loader below
                        } catch (e: ClassNotFoundException) {
                            // no concrete finder: use the locator's own class loader below
                        } catch (e: Exception) {
                            throw FactoryConfigurationFailure(e.toString(), e)
                        }
                        // Repeats the one-time preparation when the cache is still empty; if the
                        // cache was already filled, its class becomes the owner of the class
                        // loader.
                        val cachedClass = FactoryLocator.cachedClass
                        if (cachedClass == null) {
                            FactoryLocator.prepare()
                            FactoryLocator.cachedClass = FactoryLocator::class.java
                        } else {
                            loaderOwner = cachedClass
                        }
                        // A null loader makes the service-file step use the system class loader
                        // instead.
                        val classLoader: ClassLoader? = loaderOwner.classLoader
                        val debug = FactoryLocator.debug
                        var factory: Any? = null
                        var found = false
                        // Lookup order: system property, jaxp.properties, service file, fallback.
                        try {
                            val property = System.getProperty("javax.xml.stream.XMLInputFactory")
                            if (property != null) {
                                FactoryLocator.debugPrint("found system property" + property)
                                factory = FactoryLocator.newInstance(classLoader, property)
                                found = true
                            }
                        } catch (e: SecurityException) {
                        }
                        if (!found) {
                            try {
                                // Reads lib/jaxp.properties under java.home if it exists. A
                                // missing or empty entry, or any read failure, moves on to the
                                // service file, and the stack trace is printed only when
                                // FactoryLocator.debug is set.
                                val javaHome = System.getProperty("java.home")
                                val buffer = StringBuffer().append(javaHome)
                                val separator = File.separator
                                val path = buffer.append(separator).append("lib").append(separator)
                                    .append("jaxp.properties").toString()
                                val file = File(path)
                                if (file.exists()) {
                                    val properties = Properties()
                                    FileInputStream(file).use { properties.load(it) }
                                    val configured = properties.getProperty("javax.xml.stream.XMLInputFactory")
                                    if (configured != null && configured.length > 0) {
                                        FactoryLocator.debugPrint("found java.home property " + configured)
                                        factory = FactoryLocator.newInstance(classLoader, configured)
                                        found = true
                                    }
                                }
                            } catch (e: Exception) {
                                if (debug) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        if (!found) {
                            try {
                                val resourceStream: InputStream?
                                if (classLoader == null) {
                                    resourceStream = ClassLoader.getSystemResourceAsStream("META-INF/services/javax.xml.stream.XMLInputFactory")
                                } else {
                                    resourceStream = classLoader.getResourceAsStream("META-INF/services/javax.xml.stream.XMLInputFactory")
                                }
                                if (resourceStream != null) {
                                    FactoryLocator.debugPrint("found META-INF/services/javax.xml.stream.XMLInputFactory")
                                    val reader = BufferedReader(InputStreamReader(resourceStream, "UTF-8"))
                                    // Only the first line of the service file is used; an empty
                                    // first line or an absent file falls through to the fallback
                                    // class.
                                    val line = reader.readLine()
                                    reader.close()
                                    if (line != null && "" != line) {
                                        FactoryLocator.debugPrint("loaded from services: " + line)
                                        factory = FactoryLocator.newInstance(classLoader, line)
                                        found = true
                                    }
                                }
                            } catch (e: Exception) {
                                if (debug) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        if (!found) {
                            FactoryLocator.debugPrint("loaded from fallback value: " + "com.bea.xml.stream.MXParserFactory")
                            // Reached only when none of the three earlier sources produced a class
                            // name.
                            factory = FactoryLocator.newInstance(classLoader, "com.bea.xml.stream.MXParserFactory")
                        }
                        d_2.r(factory)
                        // The created factory is passed to d_2.r and not kept, so payload stays
                        // null for this kind.
                        payload = null
                        return
                    }
                    else -> return
                }
            }
            payload = Defaults()
            return
        }
        payload = ConnectionPoolDelegate(TaskScheduler.shared, TimeUnit.MINUTES)
    }

    /**
     * Stores any payload under the given kind without checks; the methods that later cast it
     * decide whether it fits.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(type: String) {
        // Kind 2 keeps three boundaries that findPemHeader tries in order: the given type, the
        // same type prefixed with X509, and PKCS7; for type CERTIFICATE the second is X509
        // CERTIFICATE.
        kind = 2
        payload = arrayOf(
            PemBoundary(this, type, 0),
            PemBoundary(this, "X509 $type", 0),
            PemBoundary(this, "PKCS7", 0)
        )
    }

    /**
     * Delegates to the ConnectionPoolDelegate constructor, so the instance gets kind 1 like
     * TypedWrapper(1), but with the caller's time unit.
     */
    constructor(timeUnit: TimeUnit) : this(ConnectionPoolDelegate(TaskScheduler.shared, timeUnit))

    constructor(params: KeyParams?, publicKey: Array<ByteArray>?) {
        // Checks run in order: params non-null, no null entry, entry count equal to
        // publicKeyLength, then each entry's size equal to elementLength; for example
        // publicKeyLength 3 with two entries fails with wrong publicKey size before any entry size
        // is checked.
        kind = 4
        if (params == null) throw NullPointerException("params == null")
        if (AdPrefs.hasNullElement(publicKey)) throw NullPointerException("publicKey byte array == null")
        if (publicKey!!.size != params.publicKeyLength) throw IllegalArgumentException("wrong publicKey size")
        for (i in publicKey.indices) {
            if (publicKey[i].size != params.elementLength) throw IllegalArgumentException("wrong publicKey format")
        }
        payload = AdPrefs.deepCopy(publicKey)
    }

    constructor(value: WrappedValue) {
        kind = 12
        payload = value
    }

    constructor(delegate: ConnectionPoolDelegate) {
        kind = 1
        payload = delegate
    }

    constructor(support: SupportContext) {
        // Kind 8 keeps only the context's format, which createAnnotationHandler later passes as
        // FormatSettings to every handler it builds.
        kind = 8
        payload = support.format
    }

    /**
     * Only kind 9 parses. Each call makes a new DocumentBuilder from the stored factory and parses
     * the reader, with parse errors propagating. It returns a DomEventReader whose node queue is
     * filled from the root element and whose stack starts with the whole Document.
     */
    override fun parse2(reader: Reader?): XmlEventSource? {
        when (kind) {
            9 -> {
                val inputSource = InputSource(reader)
                val parse: Document = (payload as DocumentBuilderFactory).newDocumentBuilder().parse(inputSource)
                val documentReader = DomEventReader()
                val nodeQueue = NodeQueue()
                val documentElement: Element? = parse.getDocumentElement()
                // A document without a root element leaves the queue empty instead of failing.
                if (null != documentElement) {
                    nodeQueue.offer(documentElement)
                    nodeQueue.extract(documentElement)
                }
                documentReader.queue = nodeQueue
                val collection = NodeCollection()
                documentReader.stack = collection
                collection.add(parse)
                return documentReader
            }
            else -> {
                d_2.r(payload)
                throw NullPointerException()
            }
        }
    }

    /**
     * Needs a ParcelFileDescriptor payload. statSize is -1 when the descriptor is not a regular
     * file, such as a pipe or socket, and that case closes the descriptor before throwing.
     * Otherwise the channel comes from an AutoCloseInputStream, and closing that stream also
     * closes the descriptor.
     */
    @Throws(IOException::class)
    override fun e(): FileChannel {
        if ((payload as ParcelFileDescriptor).statSize == -1L) {
            (payload as ParcelFileDescriptor).close()
            throw IllegalArgumentException("Not a file: " + payload)
        }
        return ParcelFileDescriptor.AutoCloseInputStream(payload as ParcelFileDescriptor).channel
    }

    /**
     * A null payload returns null; a payload of any other class fails the cast.
     */
    override fun getType(): Class<*>? {
        return payload as Class<*>?
    }

    /**
     * Tries the provider held by the ProviderHolder payload first. Any exception there, including
     * a cast failure or a provider without the algorithm, falls back to the default provider list,
     * and that lookup's NoSuchAlgorithmException is what the caller sees.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getSignature(str: String?): Signature? {
        return try {
            Signature.getInstance(str, (payload as ProviderHolder).entry.provider as Provider)
        } catch (e: Exception) {
            Signature.getInstance(str)
        }
    }

    /**
     * Returns the first boundary, in constructor order, whose header or footer starts the line, so
     * callers must still check which of the two matched; null means a body or unrelated line.
     * Needs the kind 2 payload.
     */
    fun findPemHeader(str: String): PemBoundary? {
        val boundaries = payload as Array<PemBoundary>
        for (i in boundaries.indices) {
            val boundary = boundaries[i]
            if (str.startsWith(boundary.header as String) || str.startsWith(boundary.footer as String)) {
                return boundary
            }
        }
        return null
    }

    /**
     * Maps a constructor-parameter annotation to its ConstructorParameter handler by reflection.
     * The when picks a HandlerBuilder naming the handler class and the annotation class, plus the
     * member annotation type for the three union tags. An unsupported annotation raises
     * FormattedPersistenceException naming it. The handler receives targetConstructor, the
     * annotation, annotation2 when present, the FormatSettings payload and the parameter index i.
     */
    @Throws(
        FormattedPersistenceException::class, IllegalAccessException::class, InstantiationException::class,
        NoSuchMethodException::class, InvocationTargetException::class
    )
    fun createAnnotationHandler(
        targetConstructor: Constructor<*>,
        annotation: Annotation,
        annotation2: Annotation?,
        i: Int
    ): ConstructorParameter {
        val builder =
            when (annotation) {
                is ElementTag -> HandlerBuilder(
                    ElementTagParameter::class.java,
                    ElementTag::class.java,
                    1
                )
                is ElementListTag -> HandlerBuilder(
                    ElementListTagParameter::class.java,
                    ElementListTag::class.java,
                    1
                )
                is ElementArrayTag -> HandlerBuilder(
                    ElementArrayTagParameter::class.java,
                    ElementArrayTag::class.java,
                    1
                )
                is ElementMapUnionTag -> HandlerBuilder(
                    ElementMapUnionTagParameter::class.java,
                    ElementMapUnionTag::class.java,
                    ElementMapTag::class.java,
                    1
                )
                is ElementListUnionTag -> HandlerBuilder(
                    ElementListUnionTagParameter::class.java,
                    ElementListUnionTag::class.java,
                    ElementListTag::class.java,
                    1
                )
                is ElementUnionTag -> HandlerBuilder(
                    ElementUnionTagParameter::class.java,
                    ElementUnionTag::class.java,
                    ElementTag::class.java,
                    1
                )
                is ElementMapTag -> HandlerBuilder(
                    ElementMapTagParameter::class.java,
                    ElementMapTag::class.java,
                    1
                )
                is AttributeTag -> HandlerBuilder(
                    AttributeTagParameter::class.java,
                    AttributeTag::class.java,
                    1
                )
                is TextTag -> HandlerBuilder(
                    TextTagParameter::class.java,
                    TextTag::class.java,
                    1
                )
                else -> throw FormattedPersistenceException("Annotation %s not supported", arrayOfNulls<Any>(1).also { it[0] = annotation })
            }
        val mode = builder.mode
        val annotationClass2 = builder.firstType
        val annotationClass3 = builder.secondType
        // With mode 0, the pair (firstType, secondType) is looked up when secondType is set,
        // otherwise firstType alone; any other mode swaps the roles, pairing (secondType,
        // firstType) when firstType is set, otherwise secondType alone.
        val handlerConstructor = if (mode == 0) if (annotationClass3 != null) builder.findPairConstructor(
            annotationClass2,
            annotationClass3
        ) else builder.findConstructor(annotationClass2) else if (annotationClass2 != null) builder.findPairConstructor(
            annotationClass3,
            annotationClass2
        ) else builder.findConstructor(annotationClass3)
        // Access is opened on non-accessible handler constructors so that newInstance can call
        // them.
        if (!handlerConstructor.isAccessible) {
            handlerConstructor.isAccessible = true
        }
        // annotation2 decides the arity: with it the handler constructor gets five arguments,
        // without it four.
        return if (annotation2 != null) handlerConstructor.newInstance(
            targetConstructor,
            annotation,
            annotation2,
            payload as FormatSettings?,
            i
        ) as ConstructorParameter else handlerConstructor.newInstance(targetConstructor, annotation, payload as FormatSettings?, i) as ConstructorParameter
    }

    fun readPemObject(inputStream: InputStream): EncodedObject? {
        val buffer = StringBuffer()
        // Header phase: lines before the first boundary line are ignored; a boundary line that is
        // a footer, or EOF before any boundary, is an error.
        var headerMarker: PemBoundary? = null
        while (headerMarker == null) {
            val str = readPemLine(inputStream) ?: break
            headerMarker = findPemHeader(str)
            if (headerMarker != null && !str.startsWith(headerMarker.header as String)) {
                throw IOException("malformed PEM data: found footer where header was expected")
            }
        }

        if (headerMarker == null) {
            throw IOException("malformed PEM data: no header found")
        }

        // Body phase: lines are joined without separators until the next boundary line, which must
        // start with the footer belonging to the header found above; the continue ends the loop
        // because footerMarker is now set.
        var footerMarker: PemBoundary? = null
        while (footerMarker == null) {
            val str = readPemLine(inputStream) ?: break
            footerMarker = findPemHeader(str)
            if (footerMarker != null) {
                if (!str.startsWith(headerMarker.footer as String)) {
                    throw IOException("malformed PEM data: header/footer mismatch")
                }
                continue
            }
            buffer.append(str)
        }

        // EOF inside the body is an error rather than a truncated object.
        if (footerMarker == null) {
            throw IOException("malformed PEM data: no footer found")
        }
        // The body is Base64-decoded and handed to EncodedObject.fromBytes, and any failure there
        // is reported as one generic IOException; an empty body between header and footer returns
        // null.
        if (buffer.length != 0) {
            return try {
                EncodedObject.fromBytes(Base64Codec.decode(buffer.toString()))
            } catch (e2: java.lang.Exception) {
                throw IOException("malformed PEM data encountered")
            }
        }
        return null
    }

    /**
     * Only kind 6 prints the payload class, and a null payload there throws through the !!; other
     * kinds use the default Object text.
     */
    override fun toString(): String {
        return if (kind == 6) (payload as Class<*>?)!!.toString() else super.toString()
    }
}
