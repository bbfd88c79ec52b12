/*
 * Shows an image from a URL beside a text field where the user writes its alt text, and hands the
 * text to the presenter when the done item is tapped. createPresenter returns the presenter that
 * Dagger injects in initBeforeCreate, through a subcomponent built from the home component, so
 * injection must come before the base class asks for the presenter. When the view is created, the
 * image loads, the keyboard opens and a text watcher checks every edit. The done item's enabled
 * state and title color follow validateAltText, and the Builder writes photoUrl and altText
 * straight onto each new instance.
 */
package com.zalviren.carbon.view.base.alttext

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.NestedScrollView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.alttext.ImageAltTextModule
import com.zalviren.carbon.dagger.controller.home.alttext.ImageAltTextSubComponent
import com.zalviren.carbon.view.home.HomeActivity
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameTextInputEditText
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ImageAltTextToolbarFragment :
    BaseToolbarFragment<ImageAltTextToolbarView, ImageAltTextToolbarPresenter>(),
    ImageAltTextToolbarView {
    @Inject
    lateinit var presenterImageAltText: ImageAltTextToolbarPresenter

    @BindView(R.id.nested_scroll)
    lateinit var nestedScroll: NestedScrollView

    @BindView(R.id.image_target)
    lateinit var imageTarget: ImageView

    @BindView(R.id.text_input_layout_alt_text)
    lateinit var textInputLayoutAltText: TextInputLayout

    @BindView(R.id.edit_alt_text_input)
    lateinit var editAltTextInput: FrameTextInputEditText

    @BindView(R.id.text_edit_alt_text_info)
    lateinit var textEditAltTextInfo: TextView

    @BindView(R.id.multi_state_frame_layout_image_alt_text)
    lateinit var multiStateFrameLayoutImageAltText: MultiStateFrameLayout
    private var imageAltTextSubComponent: ImageAltTextSubComponent? = null

    private var photoUrl: String = ""

    /**
     * Prefills the field only when it is not empty, and it is not kept in sync with later edits.
     */
    private var altText: String = ""

    /**
     * The upper bound on untrimmed length, which is also formatted into the error message.
     */
    private val maxLength = ResourceHelper.getInteger(R.integer.alt_text_max_length)
    private val altTextError = ResourceHelper.getStringById(R.string.alt_text_error)

    /**
     * Stays null until the options menu is created, and setDoneEnabled does nothing while it is
     * null.
     */
    private var doneMenuItem: MenuItem? = null

    /**
     * Builds the subcomponent from HomeActivity's component on first access and keeps it, so
     * repeated injections share one instance.
     */
    private val subComponent: ImageAltTextSubComponent
        get() {
            if (imageAltTextSubComponent == null) {
                imageAltTextSubComponent = HomeActivity.getHomeComponent()
                    .plus(ImageAltTextModule())
            }
            return imageAltTextSubComponent!!
        }

    override fun initBeforeCreate() {
        super.initBeforeCreate()
        subComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_image_alt_text
    }

    override fun getStateLayout(): MultiStateFrameLayout? {
        return multiStateFrameLayoutImageAltText
    }

    override fun getTitle(): String? {
        return ResourceHelper.getStringById(R.string.image_alt_text_title)
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        goBackActivity()
    }

    override fun getMvpView(): ImageAltTextToolbarView {
        return this
    }

    override fun createPresenter(): ImageAltTextToolbarPresenter {
        return presenterImageAltText
    }

    override fun getNavigationIconRes(): Int {
        // Sets the back button's accessibility description as a side effect of supplying the icon.
        toolbar.setNavigationContentDescription(R.string.navigation_back)
        return R.drawable.ic_navigation_back
    }

    override fun getMenuRes(): Int {
        return R.menu.menu_done
    }

    override fun onCreateOptionsFragmentMenu(menu: Menu) {
        super.onCreateOptionsFragmentMenu(menu)
        Logger.d(className, "onCreateOptionsFragmentMenu() called with: menu = $menu")

        // Kept so that later text edits can enable, disable and recolor the done action.
        doneMenuItem = menu.findItem(R.id.action_done)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                Logger.d(className, "onMenuItemClick: action_done has been clicked")
                submitAltText()
                // Returning true marks the click as handled, so it is not passed on to the base
                // class.
                return true
            }
        }
        return super.onMenuItemClick(item)
    }

    override fun collectVariables(): MutableList<VariableHolder> {
        val variableHolders = super.collectVariables()!!
        // The setter lambda is how the base class writes the saved value back into photoUrl.
        variableHolders.addVariable(photoUrl) { input: String -> photoUrl = input }
        return variableHolders
    }

    override fun onDestroyView() {
        // Hides the keyboard opened in onViewCreated before the view is torn down.
        KeyboardUtils.hideKeyboard(baseActivity)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GlideProvider.loadImage(
            baseActivity,
            photoUrl,
            imageTarget,
            RequestOptions.placeholderOf(R.drawable.image_placeholder)
        )
        KeyboardUtils.showKeyboard(baseActivity, editAltTextInput)

        // The watcher is attached before the prefill below, so setting altText runs onTextChanged
        // and shows any length error for it.
        editAltTextInput.addTextChangedListener(textWatcher)

        // Covers the empty prefill, where no text change fires; it has no effect if the menu does
        // not exist yet.
        setDoneEnabled(validateAltText(altText))

        if (TextUtilsFrame.isNotEmpty(altText)) {
            editAltTextInput.setText(altText)
        }

        scheduleScrollToBottom()
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        // Built once when the watcher is created; maxLength and altTextError are declared above
        // it, so property initialization order has already set them.
        private val formattedError: String = String.format(altTextError, maxLength)

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            Logger.d(
                className,
                "beforeTextChanged() called with: text = [" + text + "], start = [" + start + "], count = [" + count + "], after = [" + after + "]"
            )
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            Logger.d(
                className,
                "onTextChanged() called with: text = [" + text + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]"
            )
            setDoneEnabled(validateAltText(text))
            // Over the limit, the info text turns INVISIBLE, which keeps its space, and the layout
            // shows the error; otherwise the error is cleared and the info text shown again.
            if (text.length > maxLength) {
                textEditAltTextInfo.visibility = View.INVISIBLE
                textInputLayoutAltText.error = formattedError
            } else {
                textInputLayoutAltText.error = null
                textEditAltTextInfo.visibility = View.VISIBLE
            }
        }

        override fun afterTextChanged(text: Editable) {
            Logger.d(className, "afterTextChanged() called with: text = [$text]")
        }
    }

    // Empty text is accepted; otherwise it must not be blank and must fit the limit.
    private fun validateAltText(text: CharSequence?): Boolean {
        if (text == null || text.isEmpty()) {
            return true
        }

        // Example with a limit of 10: "   " trims to length 0 and fails, " a cat " passes, and 11
        // characters fail even if some are trailing spaces, because the limit checks the untrimmed
        // length.
        val length = text.trim().length

        return length > 0 && text.length <= maxLength
    }

    private fun submitAltText() {
        KeyboardUtils.hideKeyboard(baseActivity)
        // Sends the raw, untrimmed text, then leaves the screen through the same path as the back
        // button.
        presenter.saveAltText(editAltTextInput.text.toString())
        onNavigationClick()
    }

    private fun scheduleScrollToBottom() {
        // Waits 500 ms on the main thread before scrolling to the bottom of the content.
        Handler(Looper.getMainLooper()).postDelayed(
            { this.scrollToBottom() },
            500L
        )
    }

    private fun scrollToBottom() {
        // Any exception from the scroll is logged instead of propagating out of the posted
        // callback.
        try {
            nestedScroll.fullScroll(View.FOCUS_DOWN)
        } catch (e: Exception) {
            Logger.e(
                className,
                "scrollToBottomForAltTextInfo: ",
                e
            )
        }
    }

    @Synchronized
    private fun setDoneEnabled(enabled: Boolean) {
        Logger.d(className, "setDoneEnabled() called with: enabled = $enabled")

        if (doneMenuItem != null) {
            doneMenuItem!!.isEnabled = enabled

            // The title is rewrapped in a SpannableString with one color span over its full
            // length, so its color shows whether the action is enabled.
            val color = ResourceHelper.getColor(
                if (enabled) R.color.menu_item_enabled else R.color.menu_item_disabled
            )
            val spannableString = SpannableString(doneMenuItem!!.title)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            doneMenuItem!!.title = spannableString
        }
    }

    /**
     * Collects values for a new fragment; super.build() creates the instance, which build then
     * fills from these fields.
     */
    @StabilityInferred(parameters = 0)
    class Builder :
        BaseFragment.CoreBuilder<Builder?, ImageAltTextToolbarFragment?>() {
        private var photoUrl: String = ""
        private var altText: String = ""

        override fun getFragmentClass(): Class<out ImageAltTextToolbarFragment?>? {
            return ImageAltTextToolbarFragment::class.java
        }

        override fun build(): ImageAltTextToolbarFragment {
            // Values are assigned directly on the built instance rather than passed as arguments.
            // Only photoUrl is restored after recreation, through collectVariables.
            val fragment: ImageAltTextToolbarFragment = super.build()!!
            fragment.photoUrl = photoUrl
            fragment.altText = altText
            return fragment
        }

        fun withPhotoUrl(photoUrl: String): Builder {
            this.photoUrl = photoUrl
            return this
        }

        fun withAltText(altText: String): Builder {
            this.altText = altText
            return this
        }
    }
}
