/*
 * Top-level helpers, exported to Java under the class name Strings, that turn integer codes into
 * names, join values through string builders, null-check arguments with Kotlin's intrinsic checks
 * and do small integer sums. The helpers share no state. Those that take a builder append to it in
 * place, so the caller's builder keeps the added text.
 */
@file:JvmName("Strings")
package app.util

import android.os.Bundle
import com.google.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Intrinsics
import org.apache.thrift.protocol.TProtocol as ProtocolWriter
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * Codes other than 1 and 2 return the text "null", not a null reference.
 */
fun backoffPolicyName(policy: Int) : String {
    return when (policy) {
        1 -> "EXPONENTIAL"
        2 -> "LINEAR"
        else -> "null"
    }
}

/**
 * Any unmatched code also yields the text "null".
 */
fun outOfQuotaPolicyName(policy: Int) : String {
    return when (policy) {
        1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
        2 -> "DROP_WORK_REQUEST"
        else -> "null"
    }
}

/**
 * Only codes 1 to 5 have names, so 0, negative and larger codes give "null".
 */
fun setOperationName(operation: Int) : String {
        return when (operation) {
            1 -> "MERGE"
            2 -> "ADD"
            3 -> "SUBTRACT"
            4 -> "INTERSECT"
            5 -> "EXCLUDE_INTERSECTIONS"
            else -> "null"
        }
}

/**
 * Returns 1 or 2 unchanged and throws NullPointerException for every other value.
 */
fun requireOneOrTwo(index: Int): Int {
    return when (index) {
        1 -> 1
        2 -> 2
        else -> throw NullPointerException()
    }
}

fun sumOfFour(
    a: Int,
    b: Int,
    c: Int,
    d: Int,
): Int {
    // Only a is converted: it becomes the byte count of its unsigned varint encoding, and b, c and
    // d are added as plain ints. For example, 300 needs 2 bytes, so (300, 1, 2, 3) gives 8.
    return CodedOutputStream.computeUInt32SizeNoTag(a).plus(b).plus(c).plus(d)
}

fun appendRecyclerView(view: RecyclerView, builder: StringBuilder): String {
    // Appends to the given builder, so repeated calls build up text. A missing adapter or layout
    // manager prints as null.
    return builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context).toString()
}

/**
 * Ints are appended as decimal text, so ("Page ", 2, " of ", 5) gives "Page 2 of 5".
 */
fun concatMixed(prefix: String, number: Int, mid: String, total: Int): String {
    return java.lang.StringBuilder(prefix)
        .append(number)
        .append(mid)
        .append(total)
        .toString()
}

fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String {
    // The fragment is inserted through its toString.
    return java.lang.StringBuilder(prefix)
        .append(fragment)
        .append(suffix)
        .toString()
}

fun concatPair(first: String, second: String): String {
    return first + second
}

fun concatTriple(first: String, second: String, third: String): String {
    return StringBuilder()
        .append(first)
        .append(second)
        .append(third)
        .toString()
}

/**
 * This and the later append helpers change the caller's builder and return its whole content,
 * including any text it held before.
 */
fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendTwo(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun appendThree(builder: StringBuilder, first: String, second: String, third: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
    return builder.toString()
}

fun appendBoolAndChar(builder: StringBuilder, flag: Boolean, suffix: Char): String {
    // The boolean is written as true or false, followed by the char.
    builder.append(flag)
    builder.append(suffix)
    return builder.toString()
}

// Checks the given locale and the result against null, reporting the given expression names
fun toLowerWithLocale(locale: Locale?, localeName: String, text: String, targetLocale: Locale, resultName: String): String {
    Intrinsics.checkNotNullExpressionValue(locale, localeName)
    // The lowercasing uses targetLocale, while locale is only checked.
    val result = text.lowercase(targetLocale)
    Intrinsics.checkNotNullExpressionValue(result, resultName)
    return result
}

fun newStringBuilder(initial: String): StringBuilder {
    // Produces the same text as passing initial to the constructor.
    return StringBuilder().append(initial)
}

/**
 * These builders are returned unfinished, so callers can keep appending.
 */
fun newMixedBuilder(prefix: String, number: Int, mid: String, total: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix)
        .append(number)
        .append(mid)
        .append(total)
        .append(suffix)
}

fun newLongBuilder(prefix: String, value: Long, suffix: String): StringBuilder {
    return StringBuilder(prefix)
        .append(value)
        .append(suffix)
}

fun newPairBuilder(first: String, second: String): StringBuilder {
    return StringBuilder()
        .append(first)
        .append(second)
}

fun newTripleBuilder(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first)
        .append(second)
        .append(third)
}

fun newSynchronizedMap(): MutableMap<Any?, Any?> {
    // Each call returns a new map. Single operations lock on the wrapper, but iteration still
    // needs the caller to synchronize on it.
    return Collections.synchronizedMap(HashMap())
}

fun throwClassCast(value: Any?) {
    // Throws whatever the argument is, so this never returns normally.
    throw ClassCastException()
}

fun appendQuint(
    builder: StringBuilder,
    first: Int,
    second: String,
    third: Int,
    fourth: String,
) {
    // Returns nothing, so the result can only be seen through the builder passed in.
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

fun appendTriple(builder: StringBuilder, first: String, second: String, third: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
}

fun resetReader(reader: ProtocolWriter) {
    // Closes the field, then the struct, then the message, innermost first.
    reader.writeFieldEnd()
    reader.writeStructEnd()
    reader.writeMessageEnd()
}

// Checks the bundle and the value against null, reporting the given parameter names
fun bundleHasKey(bundle: Bundle?, bundleName: String, value: String?, valueName: String, key: String?): Boolean {
    Intrinsics.checkNotNullParameter(bundle, bundleName)
    Intrinsics.checkNotNullParameter(value, valueName)
    // The parameter check has already thrown for a null bundle, so the !! cannot fail here. The
    // key is not checked and may be null.
    return bundle!!.containsKey(key)
}

/**
 * Multiplies before dividing, so truncation happens once. Value 3, offset 10, span 4 and base 5
 * give 5 + 30 / 4 = 12. A span of 0 throws ArithmeticException, and a large product can overflow
 * Int.
 */
fun scaledOffset(value: Int, offset: Int, span: Int, base: Int) : Int
        = base + (value * offset) / span

fun joinTriple(a: String, b: String, c: String): String {
    // Gives the same result as concatTriple, using the + operator.
    return a + b + c
}
