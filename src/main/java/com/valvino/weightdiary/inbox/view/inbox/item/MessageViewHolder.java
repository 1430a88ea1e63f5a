/*
 * Renders one inbox message row. bind stores the message, tints the header icon by seen state,
 * writes a two-line date, and fills the header, title, body and call-to-action from the message
 * type. Unseen messages are reported to the inbox listener when they are bound, and the
 * call-to-action area reports clicks with whichever message was bound last. The list reuses
 * holders, so each handled type sets the call-to-action visibility itself rather than relying on
 * the previous row.
 */
package com.valvino.weightdiary.inbox.view.inbox.item;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.MessageViewItemBinding;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inbox.InboxActionListener;
import com.valvino.weightdiary.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.logging.core.Logger;

/**
 * View holder for message list items.
 */
public class MessageViewHolder extends InboxViewHolder {

    private static final String TAG = "e";
    private final MessageViewItemBinding binding;
    private final SimpleDateFormat dateFormat;
    private Message message;
    private int unseenColor;
    private int seenColor;
    private InboxActionListener listener;

    public MessageViewHolder(MessageViewItemBinding binding, int unseenColor, int seenColor,
            SimpleDateFormat dateFormat, InboxActionListener listener) {
        super(binding.getRoot());

        this.binding = binding;
        this.unseenColor = unseenColor;
        this.seenColor = seenColor;
        this.dateFormat = dateFormat;
        this.listener = listener;
        // The lambda reads the message field when clicked, not at construction, so it reports the
        // most recently bound message; a click before any bind passes null.
        binding.ctaLayout.setOnClickListener(v -> listener.onMessageClick(message));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bind(@NonNull Message message) {
        Logger.debug(TAG, "bindData() " + message);

        // Stored for the click handler set up in the constructor.
        this.message = message;

        if (message.isSeen()) {
            binding.headerIcon.setColorFilter(seenColor);
        } else {
            // The report happens on every bind of a message still marked unseen, so rebinding the
            // same unchanged message reports it again.
            binding.headerIcon.setColorFilter(unseenColor);

            // Listener to handle unseen messages.
            listener.onMessageSeen(message.getId());
        }

        // Both lines format the same millisecond timestamp: the first with the device locale's
        // medium date format, the second with the pattern given to the adapter.
        String date = android.text.format.DateFormat.getMediumDateFormat(
                itemView.getContext()).format(new Date(message.getTimestamp()))
                + "\n" + dateFormat.format(new Date(message.getTimestamp()));
        binding.dateText.setText(date);

        switch (message.getTypeEnum()) {
            case REPORT_IN_REVIEW_MONTHLY:
                // The extra value steps back by one and wraps at zero, so values 0 to 11 stay in 0
                // to 11: 3 becomes 2 and 0 becomes 11. The result is the month passed to
                // getMonthName.
                int month = message.getExtraInt();
                if (month == 0) {
                    month = 11;
                } else {
                    month = month - 1;
                }
                Logger.debug(TAG, "bindData() month: " + month);

                binding.headerText.setText(R.string.report);
                binding.titleText.setText(R.string.your_month_in_review_title);
                binding.msgContentText.setText(itemView.getContext().getString(
                        R.string.your_x_month_name_in_review_subtitle, DateUtils.getMonthName(month)));
                // Shown explicitly because a reused holder may have hidden it for a news message
                // without a call-to-action.
                binding.ctaLayout.setVisibility(View.VISIBLE);
                binding.ctaText.setText(R.string.open);
                binding.ctaIcon.setImageResource(R.drawable.ic_open_in_new_window_24);
                break;

            case REPORT_IN_REVIEW_YEARLY:
                int year = message.getExtraInt();
                Logger.debug(TAG, "bindData() year: " + year);
                binding.headerText.setText(R.string.report);
                binding.titleText.setText(R.string.your_year_in_review_title);
                // The year extra is formatted into the subtitle as an integer argument.
                binding.msgContentText.setText(itemView.getContext().getString(
                        R.string.your_x_year_in_review_subtitle, year));
                binding.ctaLayout.setVisibility(View.VISIBLE);
                binding.ctaText.setText(R.string.open);
                binding.ctaIcon.setImageResource(R.drawable.ic_open_in_new_window_24);
                break;

            case APP_UPDATE_NEW_FEATURES:
                binding.headerText.setText(R.string.promotion);
                binding.titleText.setText(R.string.suggestion_page_updated_title);
                binding.msgContentText.setText(R.string.suggestion_page_updated_content);
                binding.ctaLayout.setVisibility(View.VISIBLE);
                binding.ctaText.setText(R.string.open);
                binding.ctaIcon.setImageResource(R.drawable.ic_open_in_new_window_24);
                break;
            case NEWS_INFORMATIVE:
                binding.headerText.setText(R.string.news);
                binding.titleText.setText(message.getTitle());
                binding.msgContentText.setText(message.getContent());
                // TextUtils.isEmpty treats null and empty text alike, so news without a
                // call-to-action hides the whole area.
                if (TextUtils.isEmpty(message.getCta())) {
                    binding.ctaLayout.setVisibility(View.GONE);
                } else {
                    binding.ctaLayout.setVisibility(View.VISIBLE);
                    binding.ctaText.setText(message.getCta());
                    binding.ctaIcon.setImageResource(R.drawable.ic_open_in_new_window_24);
                }
                break;
            // Unknown types are only logged, and the views keep whatever the previous bind of this
            // reused holder left in them.
            default:
                if (Logger.isEnabled()) {
                    Logger.getPrinter().e(TAG, "Message view holder failed to bind data for message type: "
                            + message.getTypeEnum());
                }
        }
    }
}
