/*
 * ButterKnife binder for SleepTalkContentFragment. It looks up four views in the fragment's root
 * and assigns them to its fields. It also attaches a debounced click handler that calls
 * sendCommentMessage, and a text watcher that calls toggleSendMessageButtonStatus. unbind clears
 * the same four fields.
 */
package com.peldenix.tool.activity.SleepTalk.Content;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

public class SleepTalkContentFragment$$ViewBinder<T extends SleepTalkContentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the layout lacks this id. The
        // field-description string exists for that message.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.sleep_talk_content_recycler, "field 'mRecyclerView'"), R.id.sleep_talk_content_recycler, "field 'mRecyclerView'");
        target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.sleep_talk_item_content_title, "field 'mTitleBar'"), R.id.sleep_talk_item_content_title, "field 'mTitleBar'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.sleep_talk_item_content_send_button, "field 'sendCommentButton' and method 'sendCommentMessage'");
        target.sendCommentButton = finder.castView(view, R.id.sleep_talk_item_content_send_button, "field 'sendCommentButton'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends one comment
        // instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCommentMessage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sleep_talk_item_content_send_reply, "field 'sendReplyEditText' and method 'toggleSendMessageButtonStatus'");
        target.sendReplyEditText = finder.castView(view, R.id.sleep_talk_item_content_send_reply, "field 'sendReplyEditText'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.toggleSendMessageButtonStatus(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment from holding views after they are released. Any
        // later use of them through the fragment throws a NullPointerException.
        target.mRecyclerView = null;
        target.mTitleBar = null;
        target.sendCommentButton = null;
        target.sendReplyEditText = null;
    }
}
