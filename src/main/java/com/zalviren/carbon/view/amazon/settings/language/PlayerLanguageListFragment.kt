/*
 * Lists caption languages from an injected LanguageSource. When a row is tapped, it stores that
 * key back into the source, redraws the checks and notifies the hosting activity. Injection goes
 * through a callback that the Builder copies onto the fragment and that runs in initBeforeCreate,
 * so the component must be set on the Builder before the fragment is created. Listing is skipped
 * while the source is uninitialised, and only the caption picker type notifies the host.
 */
package com.zalviren.carbon.view.amazon.settings.language

import android.view.View
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerSubComponent
import com.zalviren.carbon.dagger.controller.home.vodplayer.VodPlayerSubComponent
import com.zalviren.carbon.model.amazon.PlayerLanguage
import com.zalviren.carbon.provider.enums.PlayerLanguagePickerType
import com.zalviren.carbon.view.amazon.settings.language.adapter.PlayerLanguageAdapter
import javax.inject.Inject

/**
 * The stream's caption languages; the chosen one goes to the hosting player.
 */
class PlayerLanguageListFragment : SimpleToolbarFragment() {

    /** Where the languages come from: the hosting player's state. */
    interface LanguageSource {
        /**
         * The full list to show. Each entry's selected state is rebuilt from selectedLanguageKey
         * and is never read from these entries.
         */
        val captionLanguages: List<PlayerLanguage>
        /**
         * Null means no language is selected; choose writes the tapped key here.
         */
        var selectedLanguageKey: String?
    }

    /** The hosting player, told of the chosen language. */
    interface LanguageListener {
        /**
         * prevLanguageKey is an empty string when nothing was selected before.
         */
        fun onLanguageSwitched(languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String)
    }

    @Inject
    lateinit var languageSource: LanguageSource

    private var pickerType = PlayerLanguagePickerType.CAPTION
    /**
     * Null when the Builder was given no component; in that case initBeforeCreate injects nothing.
     */
    private var inject: ((PlayerLanguageListFragment) -> Unit)? = null
    private val adapter = PlayerLanguageAdapter { choose(it) }

    /**
     * Injection runs here, before the view exists, so onViewCreated can already read
     * languageSource.
     */
    override fun initBeforeCreate() {
        super.initBeforeCreate()
        inject?.invoke(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_player_language_list

    override fun getTitle(): String = getString(R.string.caption_languages)

    override fun getNavigationIconRes(): Int = R.drawable.ic_navigation_back

    override fun onNavigationClick() {
        goBackActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.language_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PlayerLanguageListFragment.adapter
        }
        showLanguages()
    }

    private fun showLanguages() {
        // A fragment built without a component has no source, so no items are set.
        if (!::languageSource.isInitialized) return
        val selected = languageSource.selectedLanguageKey
        // Copies each language with a fresh selected flag. For example, with keys en and de and de
        // selected, only the de row is marked.
        adapter.setItems(ArrayList(languageSource.captionLanguages.map {
            PlayerLanguage(it.key, it.visibleLanguage, it.key == selected)
        }))
    }

    private fun choose(language: PlayerLanguage) {
        // With no earlier selection, the listener receives an empty previous key.
        val previous = languageSource.selectedLanguageKey ?: ""
        languageSource.selectedLanguageKey = language.key
        // Redraws first, so the check moves to the tapped row before the host reacts.
        showLanguages()
        // Other picker types only update the source and the list.
        if (pickerType == PlayerLanguagePickerType.CAPTION) {
            (activity as? LanguageListener)?.onLanguageSwitched(language.visibleLanguage, previous, language.key)
        }
    }

    /**
     * Holds the picker type and the injection callback until build, because the fragment instance
     * does not exist before then.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, PlayerLanguageListFragment>() {
        private var pickerType = PlayerLanguagePickerType.CAPTION
        private var inject: ((PlayerLanguageListFragment) -> Unit)? = null

        override fun getFragmentClass(): Class<PlayerLanguageListFragment> = PlayerLanguageListFragment::class.java

        fun setPickerType(pickerType: PlayerLanguagePickerType) = apply { this.pickerType = pickerType }

        /**
         * Both overloads store the component's inject as the callback, and the last call wins.
         */
        fun setComponent(component: AmazonPlayerSubComponent) = apply { inject = component::inject }

        fun setComponent(component: VodPlayerSubComponent) = apply { inject = component::inject }

        /**
         * Copies the settings onto the built fragment; without them, its own defaults are the
         * caption picker and no injection.
         */
        override fun build(): PlayerLanguageListFragment = super.build().also {
            it.pickerType = pickerType
            it.inject = inject
        }
    }
}
