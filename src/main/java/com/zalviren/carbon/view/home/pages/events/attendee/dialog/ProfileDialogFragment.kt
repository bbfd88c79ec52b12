/*
 * Shows one profile in a dialog: round avatar, name, optional title and company, and an action
 * button. Builder.show puts the profile and an optional click listener straight into the
 * fragment's fields and shows it on the current activity. The button appears only when a listener
 * was given; a press closes the dialog and passes the profile on.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.core.FrameApp
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Profile

/**
 * An attendee's profile as a dialog; with a click listener, its action button hands the profile
 * to it and closes the dialog.
 */
class ProfileDialogFragment : BaseDialogFragment() {

    /**
     * Filled by Builder.show rather than arguments, so an instance created any other way has these
     * fields null.
     */
    private var profile: Profile? = null
    private var itemClickListener: BaseRecyclerAdapter.ItemClickListener<Profile>? = null

    override fun getLayoutResId(): Int = R.layout.dialog_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing profile closes the dialog at once instead of showing empty views.
        val profile = profile ?: return dismissAllowingStateLoss()
        GlideProvider.loadImage(requireContext(), profile.pictureUrl, view.findViewById(R.id.imageProfileAvatar),
                RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_avatar))
        view.findViewById<TextView>(R.id.textProfileName).text = profile.fullName
        TextUtilsFrame.setTextOrGone(profile.title, view.findViewById(R.id.textProfileTitle))
        TextUtilsFrame.setTextOrGone(profile.company, view.findViewById(R.id.textProfileCompany))
        val action = view.findViewById<TextView>(R.id.textProfileAction)
        // Captured once so the click handler uses the listener that decided the button's
        // visibility.
        val listener = itemClickListener
        action.visibility = if (listener != null) View.VISIBLE else View.GONE
        // The label follows isMyself: own profile versus contacting someone else.
        action.setText(if (profile.isMyself) R.string.profile_my_profile else R.string.profile_contact)
        action.setOnClickListener {
            // The dialog closes before the listener runs, so whatever the listener opens does not
            // appear behind it.
            dismissAllowingStateLoss()
            listener?.onItemClicked(profile)
        }
    }

    class Builder : BaseDialogFragment.CoreBuilder<Builder, ProfileDialogFragment>() {
        /**
         * lateinit: show reads it, so calling show without setProfile first throws.
         */
        private lateinit var profile: Profile
        private var itemClickListener: BaseRecyclerAdapter.ItemClickListener<Profile>? = null

        override fun getDialogFragmentClass(): Class<ProfileDialogFragment> = ProfileDialogFragment::class.java

        fun setProfile(profile: Profile) = apply { this.profile = profile }

        /** The dialog shows the profile alone: the attendee and the event stay with the caller. */
        fun setAttendeeId(attendeeId: Long) = this

        /**
         * Takes the id and drops it, like setAttendeeId.
         */
        fun setEventId(eventId: Long) = this

        fun setItemClickListener(listener: BaseRecyclerAdapter.ItemClickListener<Profile>) = apply { itemClickListener = listener }

        /**
         * Shows the dialog on the activity in front.
         */
        fun show() {
            val fragment = build()!!
            fragment.profile = profile
            fragment.itemClickListener = itemClickListener
            // Casts the app's current activity to FragmentActivity, which must be the one in front
            // when show is called; the tag is "profile".
            fragment.show((FrameApp.getInstance().currentActivity as FragmentActivity).supportFragmentManager, "profile")
        }
    }
}
