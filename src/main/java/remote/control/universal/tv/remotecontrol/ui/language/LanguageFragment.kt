/*
 * Shows the language picker with the stored or device language moved to the top and preselected,
 * and a pulsing tick button in the top bar. onViewCreated builds the list from the languageList,
 * getFlags and languageCode lists, which it treats as parallel by index. It wires back and tick
 * presses to LanguageFragmentCallback, and chooses the ad by whether this is the first launch.
 * saveLanguage and continueToApp turn a displayed language name into a stored code. A new code
 * restarts MainActivity; an unchanged one just navigates up.
 */
package remote.control.universal.tv.remotecontrol.ui.language

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.navigation.fragment.findNavController

import app.ads2.AdManager2
import app.ads2.AdPlacement
import app.ads2.AdRemoteConfig


import language.LanguageAdapter
import language.LanguageFragmentCallback

import remote.control.universal.tv.remotecontrol.databinding.FragmentLanguageBinding

import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.RemoteApp
import remote.control.universal.tv.remotecontrol.ui.MainActivity
import remote.control.universal.tv.remotecontrol.utils.FirebaseEventEnum
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import remote.control.universal.tv.remotecontrol.utils.getFlags
import remote.control.universal.tv.remotecontrol.utils.getSelectedLanguageCode
import remote.control.universal.tv.remotecontrol.utils.getSelectedLanguageName
import remote.control.universal.tv.remotecontrol.utils.isFirstLaunch
import remote.control.universal.tv.remotecontrol.utils.languageCode
import remote.control.universal.tv.remotecontrol.utils.languageList
import remote.control.universal.tv.remotecontrol.utils.loadCollapsibleBanner
import remote.control.universal.tv.remotecontrol.utils.logEvent
import remote.control.universal.tv.remotecontrol.utils.setFirstLaunch
import remote.control.universal.tv.remotecontrol.utils.setOnSafeClickListener

class LanguageFragment : Fragment() {
    /**
     * Nulled in onDestroyView, so each new view inflates a fresh binding; every access after
     * creation goes through safe calls.
     */
    private var binding: FragmentLanguageBinding? = null
    private var pulseAnimator: ObjectAnimator? = null
    var languageAdapter: LanguageAdapter? = null
    /**
     * Stored language code, read in onViewCreated; empty means none has been chosen yet.
     */
    private var savedLanguage: String = ""
    /**
     * Display name that continueToApp saves when nothing is stored; it stays "English" unless the
     * stored or device code is found in languageCode().
     */
    private var defaultLanguageName = "English"

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, so layout params from the fragment container are
        // not applied to the root.
        if (binding == null) {
            binding = FragmentLanguageBinding.bind(layoutInflater.inflate(R.layout.fragment_language, null, false))
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The animator repeats forever and holds tickRL, so it must be stopped before the binding
        // is dropped.
        pulseAnimator?.cancel()
        pulseAnimator = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { context ->
            if (RemoteApp.isEventLoggingEnabled) {
                logEvent(context, FirebaseEventEnum.LANGUAGE_SHOWN.key)
            }

            binding?.topBar?.titleTV?.text = context.getString(R.string.select_language)

            binding?.topBar?.tickRL?.visibility = View.VISIBLE
            activity?.let { context1 ->
                savedLanguage = TinyDB.getInstance(context1).language
                // Fetch language list, flags, and language codes
                var languages = context1.languageList()
                var flags = context1.getFlags()
                val languageCodes = context1.languageCode()

                // Get the device's current language, e.g. "en" for "en_US"
                val locale = Resources.getSystem().configuration.locales[0]
                // Keeps only the part before the first underscore: "en_US" gives "en", while "fr"
                // stays "fr".
                val deviceLanguage = if (locale.toString().contains("_")) {
                    locale.toString().split("_")[0]
                } else {
                    locale.toString()
                }

                // If savedLanguage is not set, use deviceLanguage
                var defaultLanguageSelected: String = deviceLanguage
                // A stored choice takes priority over the device language.
                if (savedLanguage.isNotEmpty()) {
                    defaultLanguageSelected = savedLanguage
                }

                // Find the index of the default language based on the savedLanguage or deviceLanguage
                for (i in languageCodes.indices) {
                    // The language name and flag at the matching index both move to the front,
                    // keeping the two lists aligned. For example, codes [en, fr, de] with "fr"
                    // selected give the names [fr, en, de]; languageCodes itself is not reordered.
                    if (languageCodes[i] == defaultLanguageSelected) {
                        // Move the selected language to the first position
                        val languageName = languages[i]
                        languages = languages.toMutableList()
                            .apply {
                                removeAt(i)
                                add(0, languageName)
                            }
                        val flag = flags[i]
                        flags = flags.toMutableList().apply {
                            removeAt(i)
                            add(0, flag)
                        } as ArrayList<Int>
                    }
                }

                // Initialize the adapter with the updated languages and flags
                languageAdapter = LanguageAdapter(languages, flags)

                // Setup RecyclerView with LinearLayoutManager
                binding?.recyclerView?.layoutManager =
                    LinearLayoutManager(context1)
                binding?.recyclerView?.adapter = languageAdapter

                // If defaultLanguageSelected is found in languageCodes, select it in the adapter
                if (languageCodes.contains(defaultLanguageSelected)) {
                    // Selection is by name, not by position, so the moved entry is highlighted
                    // wherever it sits.
                    defaultLanguageName = context1.getSelectedLanguageName(defaultLanguageSelected)
                    languageAdapter?.selectedLanguage = defaultLanguageName
                    languageAdapter?.notifyDataSetChanged()
                }
            }

            // Scales tickRL from its current size to 1.075 over 600 ms, then back again with
            // REVERSE, so one grow-and-shrink cycle lasts 1200 ms.
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding?.topBar?.tickRL,
                PropertyValuesHolder.ofFloat("scaleX", 1.075f),
                PropertyValuesHolder.ofFloat("scaleY", 1.075f)
            ).apply {
                duration = 600
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }

        }

        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered with viewLifecycleOwner, so the callback is removed with the view. It
                // passes the same 0 argument as the back icon.
                override fun handleOnBackPressed() {
                    LanguageFragmentCallback(this@LanguageFragment, 0)()
                }
            })

        binding?.topBar?.backIV?.setOnSafeClickListener(LanguageFragmentCallback(this, 0))

        // The tick uses argument 1; the back arrow and system back both use 0.
        binding?.topBar?.tickRL?.setOnSafeClickListener(LanguageFragmentCallback(this, 1))

        // On first launch, a collapsible banner is shown only if the remote flag allows it;
        // otherwise a native ad fills the same container. setFirstLaunch(false) runs afterwards
        // either way, so later visits take the native-ad branch.
        if ((activity as? MainActivity)?.isFirstLaunch() == true) {
            if (AdRemoteConfig.getRemoteFlag("is_show_splash_lang_collapsible_ad")) {
                binding?.let { binding ->

                    context?.let {

                        it.loadCollapsibleBanner(
                            binding.flAdLayout,
                            resources.getString(R.string.banner_am_collapsible_language_splash),
                            "collapsible_lang_splash"
                        )
                    }

                }
            }
        } else {
            binding?.let {
                AdManager2.showNative(
                    this,
                    AdPlacement.LANG_NATIVE_SETTING_AD,
                    it.flAdLayout,
                )
            }
        }

        (activity as? MainActivity)?.setFirstLaunch(false)
    }


    /**
     * Takes a display name, not a code, and converts it with getSelectedLanguageCode before
     * comparing it with the stored code.
     */
    fun saveLanguage(language: String) {
        (activity as? MainActivity)?.let {

            val languageCode = it.getSelectedLanguageCode(language)
            if (languageCode == TinyDB.getInstance(it).language) {
                findNavController().navigateUp()
            } else {

                TinyDB.getInstance(it).putLanguage(languageCode)
                val intent = Intent(
                    it,
                    MainActivity::class.java
                )
                // The activity is finished and a new MainActivity started, so the whole UI is
                // rebuilt and picks up the new stored language.
                it.finish()
                startActivity(intent)
            }
        }
    }

    /**
     * Used when no choice was made in the list.
     */
    fun continueToApp() {

        (activity as? MainActivity)?.let {
            val language = TinyDB.getInstance(it).language
            // With nothing stored, defaultLanguageName is saved. For example, device "fr" found in
            // the codes gives the French name, which maps to "fr"; "fr" differs from the empty
            // stored value, so it is stored and the app restarts.
            if (language.isEmpty()) {
                saveLanguage(defaultLanguageName)
            } else {
                findNavController().navigateUp()
            }
        }
    }
}
