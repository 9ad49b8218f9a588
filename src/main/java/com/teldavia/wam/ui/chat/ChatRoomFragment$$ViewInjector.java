/*
 * Binds the chat-room fragment's views. inject looks up each required view by id in the source,
 * casts it to the target field's type and stores it on the target. reset clears the same five
 * fields. The description string passed with each lookup names the field, so a missing or mistyped
 * view can be reported by that field name.
 */
package com.teldavia.wam.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class ChatRoomFragment$$ViewInjector<T extends ChatRoomFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chat_room_toolbar, "field 'chatToolbar'");
        target.chatToolbar = finder.castView(view, R.id.chat_room_toolbar, "field 'chatToolbar'");
        view = finder.findRequiredView(source, R.id.room_chat_recylcer_view, "field " +
                "'chatRoomRecyclerView'");
        target.chatRoomRecyclerView = finder.castView(view, R.id.room_chat_recylcer_view, "field " +
                "'chatRoomRecyclerView'");
        view = finder.findRequiredView(source, R.id.inputMsg, "field 'inputTextMessage'");
        target.inputTextMessage = finder.castView(view, R.id.inputMsg, "field " +
                "'inputTextMessage'");
        view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton'");
        target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
        view = finder.findRequiredView(source, R.id.progress_bar_chatRoom, "field " +
                "'progressBarSpinner'");
        target.progressBarSpinner = finder.castView(view, R.id.progress_bar_chatRoom, "field " +
                "'progressBarSpinner'");
    }

    /**
     * Sets every field bound in inject back to null so the target holds no views after its layout
     * is released. A field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.chatToolbar = null;
        target.chatRoomRecyclerView = null;
        target.inputTextMessage = null;
        target.sendButton = null;
        target.progressBarSpinner = null;
    }
}
