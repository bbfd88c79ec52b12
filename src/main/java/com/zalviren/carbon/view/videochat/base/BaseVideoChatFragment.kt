/*
 * Base screen for a video call: it binds the call controls, then hosts a grid fragment once the
 * presenter reports a meeting configuration, plus an optional toolbar fragment. Control buttons
 * forward taps to the grid fragment, and the presenter callbacks for video and microphone set the
 * buttons' selected state back. Observer types travel as strings, and only "chat" maps to a view
 * here. Dismissing a type asks the presenter, which calls back onObserverDismissed; closing a chat
 * toolbar with back registers "chat" again. Camera, camera-toggle and microphone listeners are
 * attached only in onSessionConnected, so taps before then do nothing.
 */
package com.zalviren.carbon.view.videochat.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.model.base.VideoChatGridOwner
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

abstract class BaseVideoChatFragment<VIEW_TYPE : BaseVideoChatFragmentView, PRESENTER_TYPE :
BaseVideoChatPresenter<VIEW_TYPE>> : BaseFragment<VIEW_TYPE, PRESENTER_TYPE>(),
  BaseVideoChatFragmentView, VideoChatGridOwner {

  @BindView(R2.id.ibVideoChatCamera)
  lateinit var imageButtonCamera: ImageView

  @BindView(R2.id.ibVideoChatCameraToggle)
  lateinit var imageButtonCameraToggle: ImageView

  @BindView(R2.id.ibVideoChatChat)
  lateinit var imageButtonChat: ImageView

  @BindView(R2.id.ibVideoChatMicrophone)
  lateinit var imageButtonMicrophone: ImageView

  @BindView(R2.id.msflVideoChat)
  lateinit var msflVideoChat: MultiStateFrameLayout

  @BindView(R2.id.tvVideoChatLeave)
  lateinit var textButtonLeave: TextView

  @BindView(R2.id.tvVideoChatTitle)
  lateinit var textTitle: TextView

  @BindView(R2.id.viewNotificationChat)
  lateinit var viewNotificationChat: View

  /**
   * Null until onMeetingSessionConfigured; the control clicks and gridParticipants use safe calls,
   * so they do nothing or return empty before then.
   */
  private var gridFragment: BaseVideoChatGridFragment<*>? = null
  /**
   * Holds only the most recently set toolbar; onBackPressed clears it once it no longer consumes
   * back.
   */
  private var toolbarFragment: BaseFragment<*, *>? = null

  override fun getLayoutId(): Int = R.layout.fragment_video_chat

  protected abstract fun initViews()
  abstract fun createGridFragment(meetingConfiguration: MeetingSessionConfiguration): BaseVideoChatGridFragment<*>

  override fun getStateLayout(): MultiStateFrameLayout = msflVideoChat

  /**
   * Subclasses may override this to place the grid elsewhere; it is read only when the grid
   * fragment is added.
   */
  open val gridContainerId: Int
    get() = R.id.flVideoChatGrid

  /**
   * Only "chat" maps to a view (the notification dot); any other type yields null, and the safe
   * call makes it a no-op.
   */
  @Synchronized
  override fun setChatVisible(videoChatObserverType: String, visible: Boolean) {
    when (videoChatObserverType) {
      "chat" -> {
        viewNotificationChat
      }
      else -> null
    }?.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Reached from presenter.dismissObserver. The presenter drops its listener first, then the dot
   * is hidden, then the subclass reacts.
   */
  @Synchronized
  override fun onObserverDismissed(videoChatObserverType: String) {
    presenter.removeObserver(videoChatObserverType)
    setChatVisible(videoChatObserverType, false)
    onObserverTypeRemoved(videoChatObserverType)
  }

  abstract fun onObserverTypeRemoved(videoChatObserverType: String)

  /**
   * A null fragment is ignored and keeps the previous toolbar reference. Otherwise it becomes the
   * toolbar that back is routed to.
   */
  @Synchronized
  protected fun setToolbarFragment(fragment: BaseFragment<*, *>?) {
    fragment?.let {
      toolbarFragment = it

      addFragmentWithStack(R.id.flVideoChatToolbar, it, true)
    }
  }

  override fun getDefaultState(): Int {
    return 1
  }

  /**
   * Called from onViewCreated, so Leave and Chat respond before the session connects.
   */
  protected open fun setupPrimaryClickListeners() {
    textButtonLeave.setOnClickListener { showLeaveDialog() }
    imageButtonChat.setOnClickListener { presenter.dismissObserver("chat") }
  }

  /**
   * Called from onSessionConnected; each tap is ignored while gridFragment is still null.
   */
  protected open fun setupControlClickListeners() {
    imageButtonCamera.setOnClickListener {
      gridFragment?.toggleVideo()
    }
    imageButtonCameraToggle.setOnClickListener {
      gridFragment?.switchCamera()
    }
    imageButtonMicrophone.setOnClickListener {
      gridFragment?.toggleMicrophone()
    }
  }

  /**
   * The camera-switch button is shown only while video runs; INVISIBLE keeps its layout space when
   * stopped.
   */
  override fun onVideoStarted() {
    imageButtonCameraToggle.visibility = View.VISIBLE
    imageButtonCamera.isSelected = true
  }

  override fun onVideoStopped() {
    imageButtonCameraToggle.visibility = View.INVISIBLE
    imageButtonCamera.isSelected = false
  }

  /**
   * Both toggles start unselected, and presenter callbacks select them later.
   */
  private fun resetToggleStates() {
    imageButtonCamera.isSelected = false
    imageButtonMicrophone.isSelected = false
  }

  /**
   * The subclass initViews runs first, then the toggles are reset and the primary listeners
   * attached.
   */
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    initViews()
    resetToggleStates()
    setupPrimaryClickListeners()
  }

  /**
   * Confirming closes the whole hosting activity, not just this fragment; cancelling only
   * dismisses the dialog.
   */
  private fun showLeaveDialog() {
    dialogManager.show(AlertDialogBuilder()
      .setTitle(R.string.video_chat_leave_title)
      .setMessage(R.string.video_chat_leave_message)
      .setPositiveButton(R.string.video_chat_leave_positive)
      .setNegativeButton(R.string.video_chat_leave_negative)
      .setPositiveClickListener { dialog, which ->
        dialog.dismiss()
        baseActivity.closeActivity()
      }
      .setNegativeClickListener { dialog, which ->
        dialog.dismiss()
      })
  }

  /**
   * Back goes to the toolbar first and stops if the toolbar consumes it. Otherwise the toolbar
   * reference is dropped, and the base fragment gets a chance. If that also declines, the leave
   * dialog appears. True is always returned, so back never passes beyond this fragment.
   */
  override fun onBackPressed(): Boolean {
    Logger.debug(className, "onBackPressed() called")

    toolbarFragment?.let {
      if (FragmentHelper.handleBackPressed(it)) {
        return true
      }

      toolbarFragment = null

      // Leaving either chat toolbar re-registers the "chat" observer that dismissing it had
      // removed.
      if (it is MessageListToolbarFragment || it is GroupChatToolbarFragment) {
        presenter.registerObserver("chat")
      }
    }

    if (!super.onBackPressed()) {
      showLeaveDialog()
    }

    return true
  }

  /**
   * Replaces the stored grid reference with a newly created grid fragment added to
   * gridContainerId.
   */
  @Synchronized
  override fun onMeetingSessionConfigured(meetingConfiguration: MeetingSessionConfiguration) {
    gridFragment = createGridFragment(meetingConfiguration)
    gridFragment?.let {
      addFragmentToActivity(gridContainerId, it)
    }
  }

  override fun onMicrophoneDisabled() {
    imageButtonMicrophone.isSelected = false
  }

  override fun onMicrophoneEnabled() {
    imageButtonMicrophone.isSelected = true
  }

  /**
   * Intentionally empty default; subclasses may override.
   */
  override fun onParticipantListUpdated() {
    return
  }

  override fun onSessionConnected() {
    setupControlClickListeners()
  }

  // Grid participants, keeping only the first one for each user
  protected val uniqueParticipants: List<VideoChatParticipant>
    get() {
      // Example: A(user1), B(user1), C(user2) yields [A, C]. Users are compared by
      // equals/hashCode, and a null user counts as one key.
      val uniqueUsers = HashSet<Any?>()
      val uniqueParticipants = ArrayList<VideoChatParticipant>()

      gridParticipants.forEach { participant ->
        if (uniqueUsers.add(participant.user)) {
          uniqueParticipants.add(participant)
        }
      }

      return uniqueParticipants
    }

  protected val gridParticipants: List<VideoChatParticipant>
    get() {
      // Empty list before the grid fragment exists.
      return gridFragment?.getParticipants() ?: emptyList()
    }

  abstract class Builder<T : BaseVideoChatFragment<*, *>> :
    CoreBuilder<Builder<T>?, T>()
}
