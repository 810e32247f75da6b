package app.ir.test

import android.os.Bundle
import remote.control.universal.tv.remotecontrol.R
import w1.d0_2

data class ActionTestIrFragmentToTvFragment(val name: String, val model: String) : d0_2 {
    override fun a(): Int = R.id.action_testIrFragment_to_tvFragment

    /**
     * Each read builds a new Bundle, so changes made to a returned one are lost.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("name", this.name)
            result.putString("model", this.model)
            return result
        }
}
