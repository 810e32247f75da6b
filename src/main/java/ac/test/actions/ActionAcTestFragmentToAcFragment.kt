/*
 * Carries a remote's name and model to the AC screen: getActionId names the navigation action and
 * getArguments packs both under "name" and "model".
 */
package ac.test.actions

import android.os.Bundle

import androidx.navigation.NavDirections

import remote.control.universal.tv.remotecontrol.R

data class ActionAcTestFragmentToAcFragment(
    val name: String,
    val model: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_acTestFragment_to_acFragment

    override fun getArguments(): Bundle {
        return Bundle().apply {
            putString("name", name)
            putString("model", model)
        }
    }

}
