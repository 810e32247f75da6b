/*
 * Forwards one result to the listener after casting it to the type its kind expects, and always
 * returns Unit. Kinds 1 to 9 skip a null listener, while kind 0 and every other kind throw on one.
 * A payload of the wrong type throws ClassCastException.
 */
package app.ads2

import com.google.android.gms.ads.rewarded.RewardItem

class ResultForwarder(
    private val kind: Int,
    private val listener: ((Any?) -> Any?)?
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> listener!!.invoke(o)
            1 -> listener?.invoke(o as String)
            2 -> listener?.invoke(o as Boolean)
            3 -> listener?.invoke(o as String)
            4 -> listener?.invoke(o as Boolean)
            5 -> listener?.invoke(o as RewardItem)
            6 -> listener?.invoke(o as Boolean)
            7 -> listener?.invoke(o as String)
            8 -> listener?.invoke(o as String)
            9 -> listener?.invoke(o as String)
            else -> listener!!.invoke(o as ArrayList<*>)
        }
        return Unit
    }
}
