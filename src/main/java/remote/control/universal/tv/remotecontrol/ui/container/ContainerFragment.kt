/*
 * Hosts the app's three main tabs in a ViewPager2 and keeps the custom bottom bar and top bar in
 * step with whichever page is showing. The companion's selectedTab is the shared state:
 * page-change callbacks and onResume write it from the pager, then updateTabStates repaints both
 * bars from it. onViewCreated wires the adapter, the callback, the billing hook, the exit ad and
 * the back handler. The binding exists only between onCreateView and onDestroyView, so every view
 * access is null-safe.
 */
package remote.control.universal.tv.remotecontrol.ui.container

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat as ColorStateLoader
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.settings.SettingsFragment
import devices.MyDevicesFragment
import di.TabFragmentAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.databinding.FragmentContainerBinding
import di.ContainerTabAction
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.home.HomeFragment
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.containerBillingCallback
import remote.control.universal.tv.remotecontrol.utils.exitDialog
import remote.control.universal.tv.remotecontrol.utils.logEvent
import kotlin.system.exitProcess
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class ContainerFragment : Fragment() {

    /**
     * mapOf keeps insertion order, so the adapter's pages come out as Home, MyDevices, Setting,
     * matching the 0, 1 and 2 branches in updateTabStates. The fragment instances are built once
     * per ContainerFragment and reused whenever the view is recreated.
     */
    @JvmField
    val tabFragments = mapOf(
        "Home" to HomeFragment(),
        "MyDevices" to MyDevicesFragment(),
        "Setting" to SettingsFragment(),    )
    /**
     * Holds the most recently shown exit dialog.
     */
    @JvmField
    var helper: AppBottomSheetDialog? = null
    @JvmField
    var binding: FragmentContainerBinding? = null

    /**
     * selectedTab lives in the companion, so its value is shared by every ContainerFragment
     * instance and outlives view recreation.
     */
    companion object {
        @JvmField
        var selectedTab = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            // Inflates without a parent, so root layout params come from the XML alone;
            // onDestroyView nulls the binding, which forces a fresh inflate the next time the view
            // is created.
            binding = FragmentContainerBinding.bind(layoutInflater.inflate(R.layout.fragment_container, null, false))
        }
        val binding = binding!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Resyncs from the pager rather than trusting the stored index; with no binding this falls
        // back to 0, the Home tab.
        val currentViewPagerTab = binding?.viewPager?.currentItem ?: 0
        selectedTab = currentViewPagerTab
        Log.e("selectedTab", "onResume: ${selectedTab}", )
        updateTabStates()

        val deviceInfo = MainActivity.connectedDevice
        if (MainActivity.connectedDevice != null) {

            // Consumes the shared connected-device value, so it is cleared once this screen
            // resumes.
            MainActivity.connectedDevice = null
        }




    }

    fun updateTabStates() {
        // Returns early when the fragment is detached, because the drawables and isPremium need a
        // context.
        val ctx = activity ?: return
        val infoIV = binding?.topBar?.infoIV
        val proCL = binding?.topBar?.proCL
        val homeIcon = binding?.homeTab?.icon
        val myDevicesIcon = binding?.myDevicesTab?.icon
        val settingIcon = binding?.settingTab?.icon
        val homeLabel = binding?.homeTab?.label
        val myDevicesLabel = binding?.myDevicesTab?.label
        val settingLabel = binding?.settingTab?.label

        // Reset all
        homeIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_home_unselected))
        // Every tab is first reset to grey and unselected so that only one tab ends up
        // highlighted. For example, with selectedTab = 2 only Settings turns orange, and both
        // top-bar items are hidden.
        myDevicesIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_my_devices_unselected))
        settingIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_settings_unselected))

        homeLabel?.setTextColor(Color.parseColor("#5C5C5C"))
        myDevicesLabel?.setTextColor(Color.parseColor("#5C5C5C"))
        settingLabel?.setTextColor(Color.parseColor("#5C5C5C"))

        // Selected
        when (selectedTab) {
            0 -> {
                homeIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_home_selected))
                infoIV?.visibility = View.VISIBLE
                proCL?.visibility = if (!ctx.isPremium()) View.VISIBLE else View.GONE

                homeLabel?.setTextColor(Color.parseColor("#FF9800"))
            }
            1 -> {
                myDevicesIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_my_devices_selected))
                infoIV?.visibility = View.VISIBLE
                proCL?.visibility = if (ctx.isPremium().not()) View.VISIBLE else View.GONE
                myDevicesLabel?.setTextColor(Color.parseColor("#FF9800"))
            }
            2 -> {
                settingIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_settings_selected))
                infoIV?.visibility = View.GONE
                proCL?.visibility = View.GONE
                settingLabel?.setTextColor(Color.parseColor("#FF9800"))
            }
            else -> {
                homeIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_home_selected))
                infoIV?.visibility = View.VISIBLE
                // Any index outside 0 to 2 falls back to highlighting Home.
                proCL?.visibility = View.VISIBLE
                homeLabel?.setTextColor(Color.parseColor("#FF9800"))
            }
        }

    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferenceHelper = activity?.let { TinyDB.getInstance(it) }
        if (preferenceHelper != null) {
            // When the stored remoteLanguage is empty, the user is sent to the language screen
            // before the tabs are used.
            if (preferenceHelper.getString("remoteLanguage") == "") {
                findNavController().navigate(R.id.action_containerFragment_to_languageFragment)
            }
        }

        activity?.let { ctx ->
            val store = binding?.topBar?.proCL
            store?.visibility = if (!ctx.isPremium()) View.VISIBLE else View.GONE
            binding?.homeTab?.label?.setText(ctx.getString(R.string.home))
            binding?.myDevicesTab?.label?.setText(ctx.getString(R.string.my_devices))

            binding?.settingTab?.label?.setText(ctx.getString(R.string.setting))

            // Sets the pages in map order, so pager positions line up with the selectedTab values.
            binding?.viewPager?.adapter = TabFragmentAdapter(this, tabFragments.values.toList())

            // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2
            // are both retained.
            binding?.viewPager?.offscreenPageLimit = 2
            binding?.viewPager?.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Fires for both swipes and programmatic page changes, so the bars follow either
                // kind of change.
                override fun onPageSelected(position: Int) {
                    selectedTab = position
                    updateTabStates()

                }
            })


            // Syncs once by hand, because the callback registered above may not report the page
            // that is already current.
            val currentViewPagerTab = binding?.viewPager?.currentItem ?: 0
            selectedTab = currentViewPagerTab
            updateTabStates()
            // Stored in a global, so this closure keeps a reference to this fragment; it acts only
            // when the user is premium by the time it is called.
            containerBillingCallback = {
                if (ctx.isPremium()) {
                    ContainerTabAction(this, 0)()
                }

            }
            (activity as? MainActivity)?.let { mainActivity ->
                AdManager2.showNativeAd(AdManager2.instance, mainActivity, AdPlacement.NATIVE_EXIT_AD, null)
            }
        }
        (activity as MainActivity).onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered against viewLifecycleOwner and enabled from the start, so every back
                // press is intercepted while this view exists. It shows the exit dialog, logs
                // HOME_EXIT, then ends the process.
                override fun handleOnBackPressed() {
                    // Back asks before leaving: the exit dialog, with the exit native ad in its frame.
                    val (dialog, adFrame) = requireContext().exitDialog(onExit = {
                        activity?.logEvent(FirebaseEventEnum.HOME_EXIT.key)
                        exitProcess(0)
                    }, onAdReload = {})
                    helper = dialog
                    dialog.show()
                    // Fills the dialog's frame with the same NATIVE_EXIT_AD placement that was
                    // requested in onViewCreated.
                    AdManager2.showInline(AdPlacement.NATIVE_EXIT_AD, adFrame)
                }
            }
        )
        binding?.topBar?.titleTV?.setOnSafeClickListener {
        }
        binding?.topBar?.infoIV?.setOnSafeClickListener {
            // The info icon opens the premium screen.
            findNavController().navigate(R.id.premiumFragmentNW)

        }
        // The top-bar pro button and the three tab containers each pass this fragment and a
        // different code to ContainerTabAction.
        binding?.topBar?.proCL?.setOnSafeClickListener(ContainerTabAction(this, 2))
        binding?.homeTab?.container?.setOnSafeClickListener(ContainerTabAction(this, 3))
        binding?.myDevicesTab?.container?.setOnSafeClickListener(ContainerTabAction(this, 4))
        binding?.settingTab?.container?.setOnSafeClickListener(ContainerTabAction(this, 5))


    }


}
