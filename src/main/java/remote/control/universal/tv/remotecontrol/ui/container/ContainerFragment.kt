package remote.control.universal.tv.remotecontrol.ui.container

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.s0_2
import androidx.viewpager2.widget.ViewPager2
import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.resources.RenameDialogBinding
import app.resources.ResourceDiscoveryHelper
import app.settings.SettingsFragment
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.google.android.material.card.MaterialCardView
import devices.MyDevicesFragment
import di.TabFragmentAdapter
import graphics.ColorStateLoader
import dialogs.AppBottomSheetDialog
import items.ItemBinding
import coroutines.CoroutineUtils
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.ui.home.HomeFragment
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.isPremium
import remote.control.universal.tv.remotecontrol.utils.setContainerBillingCallback
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import states.AdAlreadyLoadedState

class ContainerFragment : Fragment() {

    @JvmField
    val tabFragments = mapOf(
        "Home" to HomeFragment(),
        "MyDevices" to MyDevicesFragment(),
        "Setting" to SettingsFragment(),    )
    @JvmField
    var helper: AppBottomSheetDialog? = null
    @JvmField
    var binding: RenameDialogBinding? = null

    companion object {
        /**
         * This lives in the companion object, so the value is shared by every instance and
         * survives view recreation until it is overwritten.
         */
        @JvmField
        var selectedTab = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation runs only while binding is null. onDestroyView clears it, so each new view
        // lifecycle inflates a fresh hierarchy, and repeat calls within one lifecycle return the
        // same root.
        if (binding == null) {
            // With a null parent, the root's layout_* attributes are not applied. The container
            // sets the size of the returned view.
            val view = layoutInflater.inflate(R.layout.fragment_container, null, false)
            // i is reassigned before each lookup, so the final throw names the first ID that was
            // not found.
            var i = R.id.custom_tabs
            val customTabs = CoroutineUtils.findChildViewById(i, view) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
            i = R.id.home_tab
            val homeTab = CoroutineUtils.findChildViewById(i, view)
            if (homeTab != null) {
                val homeTabBinding = ItemBinding.bind(homeTab)
                i = R.id.my_devices_tab
                val myDevicesTab = CoroutineUtils.findChildViewById(i, view)
                if (myDevicesTab != null) {
                    val myDevicesTabBinding = ItemBinding.bind(myDevicesTab)
                    i = R.id.setting_tab
                    val settingTab = CoroutineUtils.findChildViewById(i, view)
                    if (settingTab != null) {
                        val settingTabBinding = ItemBinding.bind(settingTab)
                        i = R.id.topBar
                        val topBar = CoroutineUtils.findChildViewById(i, view)
                        if (topBar != null) {
                            i = R.id.infoIV
                            // These IDs are looked up inside topBar, not the fragment root, so
                            // they only need to be unique within the top bar.
                            val infoIV = CoroutineUtils.findChildViewById(i, topBar) as ImageView?
                                ?: throw NullPointerException("Missing required view with ID: ${topBar.resources.getResourceName(i)}")
                            i = R.id.menuIV
                            val menuIV = CoroutineUtils.findChildViewById(i, topBar) as ImageView?
                                ?: throw NullPointerException("Missing required view with ID: ${topBar.resources.getResourceName(i)}")
                            i = R.id.proCL
                            val proCL = CoroutineUtils.findChildViewById(i, topBar) as ConstraintLayout?
                                ?: throw NullPointerException("Missing required view with ID: ${topBar.resources.getResourceName(i)}")
                            i = R.id.searchAnim
                            val searchAnim = CoroutineUtils.findChildViewById(i, topBar) as LottieAnimationView?
                                ?: throw NullPointerException("Missing required view with ID: ${topBar.resources.getResourceName(i)}")
                            i = R.id.titleTV
                            val titleTV = CoroutineUtils.findChildViewById(i, topBar) as TextView?
                                ?: throw NullPointerException("Missing required view with ID: ${topBar.resources.getResourceName(i)}")
                            val topBarBinding = ResourceDiscoveryHelper(
                                topBar as ConstraintLayout,
                                infoIV,
                                menuIV,
                                proCL,
                                searchAnim,
                                titleTV
                            )
                            i = R.id.view_pager
                            val viewPager = CoroutineUtils.findChildViewById(i, view) as ViewPager2?
                                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                            binding = RenameDialogBinding(
                                view as ConstraintLayout,
                                customTabs,
                                homeTabBinding,
                                myDevicesTabBinding,
                                settingTabBinding,
                                topBarBinding,
                                viewPager
                            )
                        }
                    }
                }
            }
            // i still holds the ID of the first view that could not be found
            if (binding == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
            }
        }
        val binding = binding!!
        // The cast throws ClassCastException unless binding.context is a ConstraintLayout.
        return binding.context as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Re-syncs the shared index from the pager, since another instance or an earlier view may
        // have changed it. It falls back to 0 when there is no view.
        val currentViewPagerTab = binding?.holder?.currentItem ?: 0
        selectedTab = currentViewPagerTab
        Log.e("selectedTab", "onResume: ${selectedTab}", )
        updateTabStates()

        val deviceInfo = MainActivity.connectableDevice
        // The shared device reference is cleared each time this fragment resumes.
        if (MainActivity.connectableDevice != null) {

            MainActivity.connectableDevice = null
        }




    }

    /**
     * This does nothing when no activity is attached. Every tab is reset to its unselected look
     * first, so only the current tab stays highlighted.
     */
    fun updateTabStates() {
        val ctx = activity ?: return
        val infoIV = binding?.services?.callback
        val proCL = binding?.services?.store
        val homeIcon = binding?.engine?.icon
        val myDevicesIcon = binding?.listeners?.icon
        val settingIcon = binding?.certificate?.icon
        val homeLabel = binding?.engine?.label
        val myDevicesLabel = binding?.listeners?.label
        val settingLabel = binding?.certificate?.label

        // Reset all
        homeIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_home_unselected))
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
                // The pro entry shows only for non-premium users.
                proCL?.visibility = if (!isPremium(ctx)) View.VISIBLE else View.GONE

                homeLabel?.setTextColor(Color.parseColor("#FF9800"))
            }
            1 -> {
                myDevicesIcon?.setImageDrawable(ColorStateLoader.getDrawable(ctx, R.drawable.ic_my_devices_selected))
                infoIV?.visibility = View.VISIBLE
                proCL?.visibility = if (isPremium(ctx).not()) View.VISIBLE else View.GONE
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
                proCL?.visibility = View.VISIBLE
                homeLabel?.setTextColor(Color.parseColor("#FF9800"))
            }
        }

    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TinyDB needs an activity, so the preference check is skipped when detached.
        val preferenceHelper = activity?.let { TinyDB.getInstance(it) }
        if (preferenceHelper != null) {
            if (preferenceHelper.getString("remoteLanguage") == "") {
                c_2.U(this).b(AdAlreadyLoadedState())
            }
        }

        activity?.let { ctx ->
            val store = binding?.services?.store
            store?.visibility = if (!isPremium(ctx)) View.VISIBLE else View.GONE
            binding?.engine?.label?.setText(ctx.getString(R.string.home))
            binding?.listeners?.label?.setText(ctx.getString(R.string.my_devices))

            binding?.certificate?.label?.setText(ctx.getString(R.string.setting))

            // Pages follow the map's insertion order.
            binding?.holder?.adapter = TabFragmentAdapter(this, tabFragments.values.toList())

            // A limit of 2 on each side keeps all three pages alive whichever one is selected.
            binding?.holder?.offscreenPageLimit = 2
            binding?.holder?.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // This fires for swipes and for currentItem changes from the tab taps below, so
                // both paths update the shared index and the tab UI.
                override fun onPageSelected(position: Int) {
                    selectedTab = position
                    updateTabStates()

                }
            })


            // Applies the tab state now instead of waiting for the first page change.
            val currentViewPagerTab = binding?.holder?.currentItem ?: 0
            selectedTab = currentViewPagerTab
            updateTabStates()
            // The callback only hides the pro entry. It never shows it again.
            setContainerBillingCallback {
                if (isPremium(ctx)) {
                    binding?.services?.store?.visibility = View.GONE
                }

            }
            (activity as? MainActivity)?.let { mainActivity ->
                AdManager2.showNativeAd(AdManager2.instance, mainActivity, AdPlacement.NATIVE_EXIT_AD, null)
            }
        }
        (activity as MainActivity).onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            s0_2(this, 5)
        )
        binding?.services?.handler?.setOnSafeClickListener {
        }
        binding?.services?.callback?.setOnSafeClickListener {
            c_2.U(this).p(R.id.premiumFragmentNW)

        }
        binding?.services?.store?.setOnSafeClickListener {
            c_2.U(this).p(R.id.premiumFragmentNW)

        }
        // Taps only move the pager. The page-change callback updates selectedTab and the tab
        // styling.
        binding?.engine?.container?.setOnSafeClickListener {
            binding?.holder?.currentItem = 0
        }
        binding?.listeners?.container?.setOnSafeClickListener {
            binding?.holder?.currentItem = 1
        }
        binding?.certificate?.container?.setOnSafeClickListener {
            binding?.holder?.currentItem = 2
        }


    }


}
