/*
 * Base for chat list fragments. ChatKit's input, attachment, selection and load-more callbacks
 * land here, and subclasses supply deletion and the attachment options. The delete action stays
 * hidden until the adapter reports a selection; it then deletes the selected messages. The screen
 * visibility hooks follow onResume and onPause.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.base

import android.view.Menu
import android.view.MenuItem
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarView
import java.text.DateFormat

/**
 * A chat's message list with its input: holds the adapter, loads pictures, writes times, offers
 * the attachment options, deletes the messages selected by long press from the toolbar, and tells
 * when the screen is shown or hidden.
 */
abstract class BaseMessageListToolbarFragment<V : MessageListToolbarView, P : BaseMessageListToolbarPresenter<V?>> :
    BaseToolbarFragment<V, P>(), MessageInput.InputListener, MessageInput.TypingListener, MessageInput.AttachmentsListener,
    MessageHolders.ContentChecker<Message>, MessagesListAdapter.OnLoadMoreListener, MessagesListAdapter.SelectionListener {

    /**
     * Subclasses must call setAdapter before getAdapter or a delete click, or reading this
     * lateinit field throws.
     */
    private lateinit var adapter: MessagesListAdapter<Message>

    fun getAdapter(): MessagesListAdapter<Message> = adapter

    fun setAdapter(adapter: MessagesListAdapter<Message>) {
        this.adapter = adapter
    }

    /**
     * Glide loads each URL with a placeholder image; the loader's third argument is ignored.
     */
    protected fun getImageLoader(): ImageLoader = ImageLoader { imageView, url, _ ->
        GlideProvider.loadImage(imageView.context, url, imageView, RequestOptions.placeholderOf(R.drawable.placeholder_image))
    }

    /**
     * Time only, in the default locale's short style; the date is left out.
     */
    protected fun getMessageDateFormatter(): DateFormatter.Formatter = DateFormatter.Formatter {
        DateFormat.getTimeInstance(DateFormat.SHORT).format(it)
    }

    protected abstract fun deleteMessages(deletionList: List<Message>)

    abstract fun showOptions()

    open fun onScreenVisible() {
        Logger.d(className, "onScreenVisible() called")
    }

    open fun onScreenHidden() {
        Logger.d(className, "onScreenHidden() called")
    }

    /**
     * The hooks run inside the resumed span: visible after super.onResume, hidden before
     * super.onPause.
     */
    override fun onResume() {
        super.onResume()
        onScreenVisible()
    }

    override fun onPause() {
        onScreenHidden()
        super.onPause()
    }

    override fun onStartTyping() {
        Logger.d(className, "onStartTyping() called")
    }

    override fun onStopTyping() {
        Logger.d(className, "onStopTyping() called")
    }

    override fun onAddAttachments() {
        showOptions()
    }

    override fun getMenuRes(): Int = R.menu.menu_message_list

    override fun onCreateOptionsFragmentMenu(menu: Menu) {
        menu.findItem(R.id.action_delete).isVisible = false
    }

    override fun onSelectionChanged(count: Int) {
        // Any selection, even of one message, shows the delete action; a count of zero hides it.
        toolbar?.menu?.findItem(R.id.action_delete)?.isVisible = count > 0
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // The selection is read before it is cleared, since clearing it first would leave
            // nothing to delete.
            deleteMessages(adapter.getSelectedMessages())
            adapter.unselectAllItems()
            return true
        }
        return super.onMenuItemClick(item)
    }
}
