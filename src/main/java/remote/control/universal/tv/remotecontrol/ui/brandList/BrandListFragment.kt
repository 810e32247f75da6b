/*
 * Shows a brand picker for one of three remote kinds (AC, IR TV or smart TV), picked by the
 * navigation argument `type`, and navigates to the matching next screen with the chosen brand
 * name. onViewCreated reads the arguments, fills a fixed list of icon brands and a full name list
 * copied from RemoteApp, then wires the alphabet scroller, the search box, the back handling and
 * the ads. Whether the search bar is open lives in searchOpen. toggleSearch handles the back
 * arrow, system back and the cross icon: it closes an open search, or otherwise leaves the screen.
 * The binding lives until onDestroy, so onViewCreated may run again on the same views; for that
 * reason it clears the lists and removes the old text watcher before setting them up again.
 */
package remote.control.universal.tv.remotecontrol.ui.brandList

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.ads2.AdRemoteConfig
import app.remote.ui2.ActionBrandListFragmentToAcTestFragment
import app.remote.ui2.ActionBrandListFragmentToSmartSearchFragment
import app.remote.ui2.ActionBrandListFragmentToTestIrFragment
import app.remote.ui2.BrandIndicatorLambda
import app.remote.ui2.BrandListFragmentArgs
import app.remote.ui2.BrandSelectedLambda
import app.remote.ui2.MultiTypeAdapter
import app.remote.ui2.TopChildAdapter
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.databinding.FragmentBrandListBinding
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.debugLog
import remote.control.universal.tv.remotecontrol.utils.getCurrentSearchBackClickCount
import remote.control.universal.tv.remotecontrol.utils.loadCollapsibleBanner
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.requiredSearchBackCount
import remote.control.universal.tv.remotecontrol.utils.setCurrentSearchBackClickCount
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener
import java.util.Locale

class BrandListFragment : Fragment() {

    /**
     * Set once in onCreateView and cleared only in onDestroy, so the same views are reused when
     * the fragment comes back from the back stack.
     */
    private var binding: FragmentBrandListBinding? = null
    private var searchAdapter: MultiTypeAdapter? = null
    private var brandAdapter: TopChildAdapter? = null
    /**
     * Public flag read in onResume. When it is set and the search bar is open, resuming closes the
     * search bar once and resets the flag.
     */
    var pendingSearchToggle = false
    /**
     * True only between a searchIV tap and the next toggleSearch call, which always resets it to
     * false.
     */
    private var searchOpen = false
    private var searchWatcher: TextWatcher? = null

    /**
     * Read from the navigation arguments. It decides whether leaving the screen tries a
     * type-specific interstitial before navigating up.
     */
    private var showAdOnBackPress: Boolean = false
    /**
     * Icon brands for the current type, each a drawable resource paired with a label. Cleared and
     * refilled on every onViewCreated.
     */
    val brandItems = arrayListOf<Pair<Int, String>>()
    /**
     * Full brand names for the current type. Index 0 holds a blank entry, and the search filter
     * walks this list.
     */
    var filteredBrands = arrayListOf<String>()


    /**
     * One of "IR_AC", "IR_TV" or "SMART_TV". Any other value gives empty lists, no native ad and
     * no navigation on selection.
     */
    private var type: String = ""
    private val searchResults = arrayListOf<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("brandListFragment", "onCreate: ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only the first time. Later calls return the kept root, so the view state from
        // the earlier visit is reused.
        if (binding == null) {
            Log.e("brandListFragment", "onCreateView: ")
            binding = FragmentBrandListBinding.inflate(layoutInflater)
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        RemoteApp.sharedLiveData
    }

    override fun onResume() {
        super.onResume()

        if (searchOpen && pendingSearchToggle) {
            pendingSearchToggle = false
            toggleSearch()
        }

        RemoteApp.sharedLiveData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("brandListFragment", "onViewCreated: ")
        val mContext = activity

        if (mContext != null) {
            // Without arguments, type stays "" and showAdOnBackPress stays false.
            arguments?.let {
                type = BrandListFragmentArgs.fromBundle(it).type
                showAdOnBackPress = BrandListFragmentArgs.fromBundle(it).showAdOnBackPress
            }

            Log.d("BrandListFragment", "type: $type showAdOnBackPress: $showAdOnBackPress")

            binding?.topBar?.titleTV?.text = mContext.getString(R.string.select_tv_device)

            val mActivity = activity

            if (mActivity != null) {
                // Both lists survive view recreation, so they are emptied first to avoid duplicate
                // entries.
                brandItems.clear()
                filteredBrands.clear()
                val brematchedData: ArrayList<String> = when (type) {
                    "IR_AC" -> {
                        mActivity.logEvent(FirebaseEventEnum.IR_AC_DEVICES_LIST_SHOWN.key)
                        binding?.topBar?.titleTV?.text = mActivity.getString(R.string.select_ac_device)
                        brandItems.add(Pair(R.drawable.ic_brand_samsung, "Samsung"))
                        brandItems.add(Pair(R.drawable.ic_brand_gree, "Gree"))
                        brandItems.add(Pair(R.drawable.ic_brand_haier, "Haier"))
                        brandItems.add(Pair(R.drawable.ic_brand_panasonic, "Panasonic"))
                        brandItems.add(Pair(R.drawable.ic_brand_midea, "Midea"))
                        brandItems.add(Pair(R.drawable.ic_brand_lg, "LG"))
                        brandItems.add(Pair(R.drawable.ic_brand_whirlpool, "Whirlpool"))
                        brandItems.add(Pair(R.drawable.ic_brand_carrier, "Carrier"))

                        // Copies RemoteApp's list into a new ArrayList, so the blank entry added
                        // below does not change the application's list.
                        ArrayList(((mActivity as MainActivity).application as RemoteApp).irAcBrands)
                    }

                    "IR_TV" -> {
                        mActivity.logEvent(FirebaseEventEnum.IR_TV_DEVICES_LIST_SHOWN.key)
                        binding?.topBar?.titleTV?.text = mActivity.getString(R.string.select_tv_device)
                        brandItems.add(Pair(R.drawable.ic_brand_samsung, "SamsungTV"))
                        brandItems.add(Pair(R.drawable.ic_brand_sony, "Sony"))
                        brandItems.add(Pair(R.drawable.ic_brand_haier, "Haier"))
                        brandItems.add(Pair(R.drawable.ic_brand_tcl, "TCL"))
                        brandItems.add(Pair(R.drawable.ic_brand_toshiba, "Toshiba"))
                        brandItems.add(Pair(R.drawable.ic_brand_lg, "LG_TV"))
                        brandItems.add(Pair(R.drawable.ic_brand_panasonic, "Panasonic_TV"))
                        brandItems.add(Pair(R.drawable.ic_brand_philips, "PHILIPS_TV"))

                        ArrayList(((mActivity as MainActivity).application as RemoteApp).irTvBrands)
                    }

                    "SMART_TV" -> {
                        mActivity.logEvent(FirebaseEventEnum.SMART_TV_DEVICES_LIST_SHOWN.key)
                        binding?.topBar?.titleTV?.text = mActivity.getString(R.string.select_tv_device)
                        brandItems.add(Pair(R.drawable.ic_brand_samsung, "Samsung"))
                        brandItems.add(Pair(R.drawable.ic_brand_sony, "Sony"))
                        brandItems.add(Pair(R.drawable.ic_brand_haier, "Haier"))
                        brandItems.add(Pair(R.drawable.ic_brand_tcl, "TCL"))
                        brandItems.add(Pair(R.drawable.ic_brand_toshiba, "Toshiba"))
                        brandItems.add(Pair(R.drawable.ic_brand_lg, "LG"))
                        brandItems.add(Pair(R.drawable.ic_brand_panasonic, "Panasonic"))
                        brandItems.add(Pair(R.drawable.ic_brand_philips, "PHILIPS"))

                        ArrayList(((mActivity as MainActivity).application as RemoteApp).smartTvBrands)
                    }

                    else -> arrayListOf()
                }

                filteredBrands = brematchedData
                // The blank entry pushes every real brand to index 1 or later. A non-empty query
                // never matches the blank entry, because an empty string contains no non-empty
                // text.
                filteredBrands.add(0, "")

                brandAdapter = TopChildAdapter(
                    brandItems,
                    filteredBrands,
                    BrandSelectedLambda(this)
                )

                binding?.allRemoteRV?.layoutManager =
                    LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                binding?.allRemoteRV?.adapter = brandAdapter

                // Both `!!` assume the binding exists here, which holds because onCreateView has
                // already set it.
                binding?.alphabetView?.setupWithRecyclerView(binding?.allRemoteRV!!,
                    BrandIndicatorLambda(this, 1)
                )
                binding?.alphabetThumbView?.setupWithFastScroller(binding?.alphabetView!!)
            }

            if (activity != null) {
                // searchResults is passed by reference, so the watcher only has to refill it and
                // call notifyDataSetChanged.
                searchAdapter =
                    MultiTypeAdapter(
                        searchResults,
                        BrandIndicatorLambda(this, 0),
                        0
                    )
                binding?.searchRemoteRV?.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                binding?.searchRemoteRV?.adapter = searchAdapter
            }
        }
        binding?.topBar?.backIV?.setOnSafeClickListener {
            // Routes through the dispatcher, so the back arrow reaches the same callback as system
            // back.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered with viewLifecycleOwner, so the callback is removed when the view is
                // destroyed and is not stacked across visits.
                override fun handleOnBackPressed() {
                    toggleSearch()
                }
            }
        )

        // Search results fill searchResults, which is shared by reference with searchAdapter.
        // This is TextChangeWatcher's type 1, which stays out of the build (see README).
        searchWatcher?.let { binding?.topBar?.searchET?.removeTextChangedListener(it) }
        // Removing the earlier watcher above matters because searchET survives view recreation.
        // Without that step, each onViewCreated would add another listener.
        searchWatcher = binding?.topBar?.searchET?.doAfterTextChanged { editable ->
            val query = editable.toString().trim()
            // A non-empty query hides the brand list and the index and shows the search list.
            if (query.isNotEmpty()) {
                binding?.alphabetListView?.visibility = View.GONE
                binding?.allRemoteRV?.visibility = View.GONE
                binding?.searchRemoteRV?.visibility = View.VISIBLE
                searchResults.clear()
                for (brand in filteredBrands) {
                    // Case-insensitive substring match in the default locale on the trimmed query.
                    // For example, the query " ab " becomes "ab" and matches both "Abc" and "xAB".
                    if (brand.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                        searchResults.add(brand)
                    }
                }
                // No matches shows noResultTV; any match hides it.
                binding?.noResultTV?.visibility = if (searchResults.isEmpty()) View.VISIBLE else View.GONE
                searchAdapter?.notifyDataSetChanged()
            } else {
                binding?.searchRemoteRV?.visibility = View.GONE
                binding?.noResultTV?.visibility = View.GONE
                binding?.allRemoteRV?.visibility = View.VISIBLE
                binding?.alphabetListView?.visibility = View.VISIBLE
            }
        }

        binding?.topBar?.searchIV?.setOnSafeClickListener {
            // Only shows the search field and the cross icon. The brand list stays visible until
            // text is typed, because the watcher does the switch.
            searchOpen = true
            binding?.topBar?.searchIV?.visibility = View.GONE
            binding?.topBar?.titleTV?.visibility = View.GONE
            binding?.topBar?.searchET?.visibility = View.VISIBLE
            binding?.topBar?.crossIV?.visibility = View.VISIBLE
        }
        binding?.topBar?.crossIV?.setOnSafeClickListener {
            toggleSearch()
        }

        (activity as? MainActivity)?.let { activity ->
            binding?.flAdLayout?.let {
                // SMART_TV and IR_AC show a native ad in flAdLayout with the same 120 layout.
                // IR_TV loads a collapsible banner there, but only when the remote flag is on.
                if (type == "SMART_TV") {
                    val adPlacement = AdPlacement.NATIVE_AD_SMART_TV_BRANDS
                    adPlacement.adConfig.setNativeAdLayout(R.layout.ad_native_extended_button_120)
                    AdManager2.showNative(activity, adPlacement, it)
                } else if (type == "IR_AC") {
                    val adPlacement = AdPlacement.NATIVE_AD_IR_AC_BRANDS
                    adPlacement.adConfig.setNativeAdLayout(R.layout.ad_native_extended_button_120)
                    AdManager2.showNative(activity, adPlacement, it)
                }else if (type == "IR_TV" && AdRemoteConfig.getRemoteFlag("is_show_ir_tv_collapsible_ad")) {
                    context?.let { bannerContext ->
                        val bannerAdUnitId = resources.getString(R.string.banner_am_collapsible_ir_tv)
                        bannerContext.loadCollapsibleBanner(it, bannerAdUnitId, "collapsible_ir_tv")
                    }
                }
            }
        }

        // Runs for every type, with no container passed. The cast assumes the host is
        // MainActivity.
        AdManager2.showNative(activity as MainActivity, AdPlacement.NATIVE_AVAILABLE_DEVICE_AD, null)
    }

    // Closes the search bar when it is open; otherwise leaves the screen, optionally behind an interstitial.
    fun toggleSearch() {
        if (searchOpen) {
            // Clearing the text fires the watcher with an empty query, which already restores the
            // brand list. The explicit visibility lines below then also reset the top bar.
            binding?.topBar?.searchET?.setText("")
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden through searchET's window token, so this step depends on
            // searchET still being attached.
            if (imm.isActive){
                binding?.topBar?.searchET?.let {
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
            }

            binding?.searchRemoteRV?.visibility = View.GONE
            binding?.noResultTV?.visibility = View.GONE
            binding?.topBar?.searchIV?.visibility = View.VISIBLE
            binding?.topBar?.titleTV?.visibility = View.VISIBLE
            binding?.topBar?.searchET?.visibility = View.GONE
            binding?.topBar?.crossIV?.visibility = View.GONE
            binding?.allRemoteRV?.visibility = View.VISIBLE
            binding?.alphabetListView?.visibility = View.VISIBLE
        } else {
            if (showAdOnBackPress) {
                // Only the three known types have an interstitial placement. Any other type falls
                // through to showBackInterstitialAd, the same path as when the ad flag is off.
                val interstitialPlacement = when (type) {
                    "SMART_TV" -> AdPlacement.INTER_AD_SMART_TV
                    "IR_AC" -> AdPlacement.INTER_AD_IR_AC
                    "IR_TV" -> AdPlacement.INTER_AD_IR_TV
                    else -> null
                }
                if (interstitialPlacement != null) {
                    // Of the callbacks passed here, only the second and the last navigate up; the
                    // others do nothing. Navigation therefore happens only when AdManager2 invokes
                    // one of those two.
                    AdManager2.showAd(
                        activity as MainActivity,
                        interstitialPlacement,
                        {},
                        {
                            findNavController().navigateUp()
                        },
                        {},
                        {},
                        {},
                        {},
                        {
                            findNavController().navigateUp()
                        }
                    )
                } else {
                    showBackInterstitialAd()
                }
            } else {
                showBackInterstitialAd()
            }
        }
        // In the exit branch the flag is already false, so this assignment only matters after
        // closing the search bar.
        searchOpen = false
    }

    fun showBackInterstitialAd(){
        // A back press within 200 ms of MainActivity's last resume is ignored, and the fragment
        // stays on screen.
        if (System.currentTimeMillis() - (activity as MainActivity).lastResumeTime <= 200L) return
        findNavController().navigateUp()

        (activity as? MainActivity)?.let {

            // After navigating up, this cycles a counter kept through MainActivity. With
            // requiredSearchBackCount = 3, the stored count goes 0, 1, 2, and on the press that
            // finds 2 it resets to 0. When the required count is 0, the counter is left unchanged.
            if (requiredSearchBackCount != 0) {
                if (it.getCurrentSearchBackClickCount() == requiredSearchBackCount - 1) {
                    debugLog("Search Back Click count reached, showing ad")
                    it.setCurrentSearchBackClickCount(0)
                    return
                } else {
                    debugLog("Search Back Click not reached, incrementing search back click count")
                    it.setCurrentSearchBackClickCount(it.getCurrentSearchBackClickCount() + 1)
                    return
                }
            } else {
                debugLog("Inter ad on search back click is disabled")
            }
        }
    }

    /**
     * Each known type goes to its own screen with brandName as the argument; any other type does
     * nothing. An exception thrown while navigating is caught and printed, so the user stays on
     * this list.
     */
    fun onBrandSelected(brandName: String) {
        try {
            when (type) {
                "IR_AC" -> return findNavController().navigate(ActionBrandListFragmentToAcTestFragment(brandName))
                "IR_TV" -> return findNavController().navigate(ActionBrandListFragmentToTestIrFragment(brandName))
                "SMART_TV" -> return findNavController().navigate(ActionBrandListFragmentToSmartSearchFragment(brandName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            debugLog(Unit.toString())
        }
    }

    companion object {
        const val UNSET_INDEX = 0
    }

}
