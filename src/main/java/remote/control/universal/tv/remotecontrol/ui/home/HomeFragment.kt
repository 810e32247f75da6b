/*
 * Shows the home menu of four remote types, each bound to a title and icon, and sends each tap to
 * a navigation destination with arguments. A tap logs that entry's analytics event, then navigates
 * with a bundle holding the entry's own argument and a showAdOnBackPress flag. The binding lives
 * from onCreateView to onDestroyView, so code that may run outside that span uses _binding with
 * safe calls. On every resume a premium user has the ad container hidden. On Android 13 and later
 * the fragment also asks for the notification permission.
 */
package remote.control.universal.tv.remotecontrol.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import events.NavigationEvent
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.FragmentHomeBinding
import remote.control.universal.tv.remotecontrol.databinding.HomeItemBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class HomeFragment : Fragment() {

    // Private backing property
    private var _binding: FragmentHomeBinding? = null
    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!


    /**
     * Logs the event only while attached to an activity, then navigates. For Roku the bundle is
     * {"brand": "ROKU", "showAdOnBackPress": true} and the destination is smartSearchFragment.
     */
    private fun navigateToDestination(
        event: NavigationEvent,
        showAdOnBackPress: Boolean
    ) {
        activity?.let { logEvent(it, event.eventName) }
        val bundle = Bundle().apply {
            putString(event.argKey, event.argValue)
            putBoolean("showAdOnBackPress", showAdOnBackPress)
        }
        findNavController().navigate(event.destinationId, bundle)
    }

    /**
     * Detached from an activity, the item keeps its layout defaults, because both the string and
     * the drawable are resolved through the activity.
     */
    private fun bindMenuItem(menuItem: HomeItemBinding, textResId: Int, iconResId: Int) {
        activity?.let {
            menuItem.title.text = it.getString(textResId)
            menuItem.icon.setImageDrawable(ContextCompat.getDrawable(it, iconResId))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.e("none", "onCreateView: HomeFragment")
        // Reuse the binding if it is still held
        if (_binding == null) {
            // Inflated without a parent; the fragment manager attaches the returned root.
            _binding = FragmentHomeBinding.inflate(layoutInflater)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super lets the old view hierarchy be collected; the binding getter would
        // throw from here on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.e("none", "onResume: HomeFragment")
        // Checked on each resume, so a purchase made on another screen hides the ads on return;
        // nothing here shows the container again.
        if ((activity as? MainActivity)?.isPremium() == true) {
            _binding?.flAdLayout?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("none", "onViewCreated: HomeFragment")

        _binding?.let { binding ->
            bindMenuItem(binding.smartTvItem, R.string.smart_tv, R.drawable.ic_home_smart_tv)
            bindMenuItem(binding.irTvItem, R.string.ir_tv, R.drawable.ic_home_ir_tv)
            bindMenuItem(binding.irAcItem, R.string.ir_ac, R.drawable.ic_home_ir_ac)
            bindMenuItem(binding.rokuItem, R.string.roku, R.drawable.ic_home_roku)

            // Posted 500 ms later so the scroll runs after layout, when frameLayout1.bottom holds
            // its laid-out position.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.scrollView.smoothScrollTo(0, binding.frameLayout1.bottom)
            }, 500)
        }

        // Keys are nullable views: with no binding all four keys are null and merge into one
        // entry, which the loop below skips through the safe call.
        val buttonEvents = mapOf(
            _binding?.smartTvItem?.root to NavigationEvent(
                eventName = FirebaseEventEnum.SMART_TV_PRESS.key,
                argKey = "type",
                argValue = "SMART_TV",
                destinationId = R.id.brandListFragment
            ),
            _binding?.irTvItem?.root to NavigationEvent(
                eventName = FirebaseEventEnum.IR_TV_PRESS.key,
                argKey = "type",
                argValue = "IR_TV",
                destinationId = R.id.brandListFragment
            ),
            _binding?.irAcItem?.root to NavigationEvent(
                eventName = FirebaseEventEnum.IR_AC_PRESS.key,
                argKey = "type",
                argValue = "IR_AC",
                destinationId = R.id.brandListFragment
            ),
            _binding?.rokuItem?.root to NavigationEvent(
                eventName = FirebaseEventEnum.ROKU_PRESS.key,
                argKey = "brand",
                argValue = "ROKU",
                destinationId = R.id.smartSearchFragment
            )
        )

        for ((button, event) in buttonEvents) {
            // Every entry passes showAdOnBackPress = true to the destination.
            button?.setOnSafeClickListener() {
                navigateToDestination(event, true)
            }
        }

        // The POST_NOTIFICATIONS runtime permission exists only from API 33. The request runs when
        // the permission is missing and no rationale is due, as on a first launch; once a
        // rationale is due, no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment starts.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    companion object {
        const val REQUEST_CODE = 0
    }
}
