/*
 * Picks a serialization adapter for a Java class and parses navigation argument bundles into typed
 * argument objects. When kind is 0, adapterFor first checks the class name's package prefix and
 * then the exact class, mapping boxed values, dates, money, files, URLs and enums to
 * PrimitiveTypeAdapter, DateTypeAdapter or EnumTypeAdapter. Any other kind handles only the eight
 * primitive types. The factory also serves as an slf4j ILoggerFactory that hands out a no-op
 * logger. The companion helpers set the bundle's class loader first, then either build an args
 * object or throw IllegalArgumentException when a required key is missing or holds null.
 */
package app.args

import android.os.Bundle
import app.ir.test.TestIrFragmentArgs
import app.remote.ui2.BrandListFragmentArgs
import onboarding.IntTypeArgs
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import tv.fragment.support.TvFragmentArgs
import ui.smartsearch.SmartSearchFragmentArgs
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.net.URL
import java.sql.Time
import java.sql.Timestamp
import java.util.Currency
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * One instance serves both adapter lookup and logger creation; the only state is kind, which
 * adapterFor reads on every call.
 */
public class ArgsTypeAdapterFactory : TypeAdapterFactory, ILoggerFactory {
    /**
     * Public and mutable, so changing kind after construction switches adapterFor between the
     * reference-type branch (0) and the primitive-only branch (anything else).
     */
    @JvmField
    public var kind: Int

    /**
     * Stores kind unchanged, so 0 and negative values are allowed here, unlike in the two-argument
     * constructor.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    // Kinds outside 4..21 fall back to 3; the second argument is not used.
    constructor(kind: Int, flags: Int) : this(if ((kind < 4) || (kind > 21)) 3 else kind)

    /**
     * Every name gets the same shared no-op logger, so any logging routed through this factory is
     * discarded.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    /**
     * Returns null when no branch matches, so callers must handle types that have no adapter.
     */
    @Throws(NoSuchMethodException::class)
    public override fun adapterFor(clazz: Class<*>): BaseCustomTypeAdapter? {
        var adapter: BaseCustomTypeAdapter? = null

        // Example: for Integer, the name is "java.lang.Integer", the java.lang prefix matches, and
        // the boxed Int case gives code 12, the same code the primitive int gets below. A
        // primitive class such as int has a name with no package, falls into the else branch, has
        // a null superclass, and so yields null in this mode. The two-argument constructor always
        // produces 3 or 4..21, never 0, so instances built with it take the primitive branch.
        if (kind == 0) {
            val classFullName = clazz.name

            when {
                // Any other class under a matching prefix, for example an enum in
                // java.util.concurrent, leaves adapter null because the enum check in the else
                // branch is never reached.
                classFullName.startsWith("java.lang") -> {
                    when (clazz) {
                        Boolean::class.javaObjectType -> adapter = PrimitiveTypeAdapter(4)
                        Int::class.javaObjectType -> adapter = PrimitiveTypeAdapter(12)
                        Long::class.javaObjectType -> adapter = PrimitiveTypeAdapter(13)
                        Double::class.javaObjectType -> adapter = PrimitiveTypeAdapter(9)
                        Float::class.javaObjectType -> adapter = PrimitiveTypeAdapter(11)
                        Short::class.javaObjectType -> adapter = PrimitiveTypeAdapter(14)
                        Byte::class.javaObjectType -> adapter = PrimitiveTypeAdapter(5)
                        Char::class.javaObjectType -> adapter = PrimitiveTypeAdapter(6)
                        String::class.java -> adapter = PrimitiveTypeAdapter(15)
                        Class::class.java -> adapter = PrimitiveTypeAdapter(7)
                    }
                }
                classFullName.startsWith("java.util") -> {
                    when (clazz) {
                        // java.util.Date and the three java.sql types share code 0 and pass the
                        // concrete class, so the adapter can tell them apart. Locale and
                        // GregorianCalendar pass no class.
                        Date::class.java -> adapter = DateTypeAdapter(0, clazz)
                        Locale::class.java -> adapter = DateTypeAdapter(2)
                        Currency::class.java -> adapter = PrimitiveTypeAdapter(8)
                        GregorianCalendar::class.java -> adapter = DateTypeAdapter(1)
                        TimeZone::class.java -> adapter = PrimitiveTypeAdapter(16)
                        AtomicInteger::class.java -> adapter = PrimitiveTypeAdapter(0)
                        AtomicLong::class.java -> adapter = PrimitiveTypeAdapter(1)
                    }
                }
                classFullName.startsWith("java.net") -> {
                    when (clazz) {
                        URL::class.java -> adapter = PrimitiveTypeAdapter(17)
                    }
                }
                classFullName.startsWith("java.io") -> {
                    when (clazz) {
                        File::class.java -> adapter = PrimitiveTypeAdapter(10)
                    }
                }
                classFullName.startsWith("java.sql") -> {
                    when (clazz) {
                        Time::class.java -> adapter = DateTypeAdapter(0, clazz)
                        java.sql.Date::class.java -> adapter = DateTypeAdapter(0, clazz)
                        Timestamp::class.java -> adapter = DateTypeAdapter(0, clazz)
                    }
                }
                classFullName.startsWith("java.math") -> {
                    when (clazz) {
                        BigDecimal::class.java -> adapter = PrimitiveTypeAdapter(2)
                        BigInteger::class.java -> adapter = PrimitiveTypeAdapter(3)
                    }
                }
                else -> {
                    // Interfaces and Object have a null superclass, so they get no adapter.
                    val superclass = clazz.superclass

                    if (superclass != null) {
                        // An enum constant with its own body is an anonymous subclass, whose own
                        // isEnum is false but whose superclass isEnum is true. Both cases pass
                        // clazz itself, not the enum type.
                        if (superclass.isEnum) {
                            adapter = EnumTypeAdapter(1, clazz)
                        } else if (clazz.isEnum) {
                            adapter = EnumTypeAdapter(1, clazz)
                        }
                    }
                }
            }
        } else {
            // Compares against the primitive Class objects only, so boxed types return null in
            // this mode.
            when (clazz) {
                Int::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(12)
                Boolean::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(4)
                Long::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(13)
                Double::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(9)
                Float::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(11)
                Short::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(14)
                Byte::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(5)
                Char::class.javaPrimitiveType -> adapter = PrimitiveTypeAdapter(6)
            }
        }

        return adapter
    }

    /**
     * Each parser checks containsKey before reading, so an absent key and a key holding null give
     * different error messages.
     */
    companion object {
        @JvmStatic
        fun parseBrandArgs(bundle: Bundle): TestIrFragmentArgs {
            // Sets the loader before any get call, so the bundle's values are read with the args
            // class's loader.
            bundle.setClassLoader(TestIrFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("brand")) {
                val brand = bundle.getString("brand")
                if (brand == null) {
                    throw IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.")
                } else {
                    return TestIrFragmentArgs(brand)
                }
            } else {
                // Reached only when the key is absent. A present key with a null value fails
                // earlier with the non-null message.
                throw IllegalArgumentException("Required argument \"brand\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun parseNameModelArgs(bundle: Bundle): TvFragmentArgs {
            bundle.setClassLoader(TvFragmentArgs::class.java.classLoader)
            // name is checked before model, so when both are missing only the name error is
            // thrown.
            if (bundle.containsKey("name")) {
                val name = bundle.getString("name")
                if (name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                } else if (bundle.containsKey("model")) {
                    val model = bundle.getString("model")
                    if (model == null) {
                        throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
                    } else {
                        return TvFragmentArgs(name, model)
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun parseBrandAdArgs(bundle: Bundle): SmartSearchFragmentArgs {
            bundle.setClassLoader(SmartSearchFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("brand")) {
                val brand = bundle.getString("brand")
                if (brand == null) {
                    throw IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.")
                } else if (bundle.containsKey("showAdOnBackPress")) {
                    // Read only after containsKey, because getBoolean would silently return false
                    // for a missing key.
                    val showAdOnBackPress = bundle.getBoolean("showAdOnBackPress")
                    return SmartSearchFragmentArgs(brand, showAdOnBackPress)
                } else {
                    throw IllegalArgumentException("Required argument \"showAdOnBackPress\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"brand\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun parseIntTypeArgs(bundle: Bundle): IntTypeArgs {
            bundle.setClassLoader(IntTypeArgs::class.java.classLoader)
            val type: Int
            // This is the only optional argument in the file; an absent "type" defaults to 1.
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type")
            } else {
                type = 1
            }

            return IntTypeArgs(type)
        }

        @JvmStatic
        fun parseTypeAndAdArgs(bundle: Bundle): BrandListFragmentArgs {
            bundle.setClassLoader(BrandListFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("type")) {
                // Here "type" is a String, unlike the Int "type" read by parseIntTypeArgs.
                val type = bundle.getString("type")
                if (type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else if (bundle.containsKey("showAdOnBackPress")) {
                    val showAdOnBackPress = bundle.getBoolean("showAdOnBackPress")
                    return BrandListFragmentArgs(type, showAdOnBackPress)
                } else {
                    throw IllegalArgumentException("Required argument \"showAdOnBackPress\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
