/*
 * Navigation action from the IR test screen to the TV screen. It passes name and model as string
 * arguments in the Bundle under those two keys.
 */
package app.ir.test

import android.os.Bundle
import remote.control.universal.tv.remotecontrol.R
import androidx.navigation.NavDirections

data class ActionTestIrFragmentToTvFragment(val name: String, val model: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_testIrFragment_to_tvFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("model", this.model)
        return result
    }
}
