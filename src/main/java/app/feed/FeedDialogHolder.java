/*
 * Binds one Conversation into a feed row. onBind lets the base holder fill its standard views,
 * then rewrites the last-message text: img, audio and video tags are cut out, their sources are
 * collected, and the remaining HTML is shown. The collected list feeds a horizontal MediaAdapter
 * strip. Button text, icons, visibility and click listeners follow the Conversation flags. Every
 * tap goes to the one onDialogViewClickListener that the adapter sets through the setters before
 * binding. The tag and src patterns are compiled lazily into static fields on ChatKitUtil.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.credits.SpaceItemDecoration;
import app.chatkit.ChatKitUtil;
import app.scores.model.Conversation;

import com.melridor.instachat.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.dialogs.DialogListStyle;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Feed row: avatar, message HTML with media tags removed, a thumbnail strip for those media, and
 * like, repost, share and delete buttons driven by the liked, shared, mine and deleted flags.
 */
public class FeedDialogHolder extends DialogsListAdapter.DialogViewHolder<Conversation> {

    public Context context;
    public ImageView avatarView;
    public TextView likesView, deleteView, repostView, shareView;
    public RecyclerView attachmentsList;
    public View rootView;

    public FeedDialogHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        avatarView = itemView.findViewById(R.id.dialogAvatar);
        itemView.findViewById(R.id.onlineIndicator);
        attachmentsList = itemView.findViewById(R.id.dialogAttachments);
        likesView = itemView.findViewById(R.id.dialogLikes);
        deleteView = itemView.findViewById(R.id.dialogDelete);
        shareView = itemView.findViewById(R.id.dialogShare);
        repostView = itemView.findViewById(R.id.dialogRepost);
    }

    @Override
    public void onBind(final Conversation conversation) {
        super.onBind(conversation);

        List<String> urls = null;
        Message lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            StringBuilder sb = new StringBuilder(conversation.getLastMessage().getText());
            // This is a cheap pre-check for an opening tag followed by a space. Text without one
            // skips the regex pass and is shown as is.
            boolean hasMediaTag = sb.indexOf("<img ") != -1 || sb.indexOf("<audio ") != -1 || sb.indexOf("<video ") != -1;

            if (hasMediaTag) {
                // Strip media tags from the text and collect their sources
                String html = sb.toString();
                sb.setLength(0);
                String tagName, tagText;
                int from = 0;
                if (ChatKitUtil.tagPattern == null) {
                    // Matches an img, audio or video opening tag with attributes, optionally
                    // followed by text up to the next '<' and a closing tag of the same name
                    // (backreference \1). For example "<audio src='x.mp3'>t</audio>" matches
                    // whole.
                    ChatKitUtil.tagPattern = Pattern.compile(String.format("%s(%s)?(%s)?", "<(img|audio|video) [^>]+>",
                            "[^<]*", "</\\1>"));
                }
                Matcher matcher = ChatKitUtil.tagPattern.matcher(html);
                while (matcher.find()) {
                    tagName = matcher.group(1);
                    String match = matcher.group();
                    // Cutting at the last '>' drops trailing text that was matched without a
                    // closing tag. "<img src='a.png'>hi<br>" matches "<img src='a.png'>hi", but
                    // tagText is "<img src='a.png'>", so "hi" stays in the output.
                    tagText = match.substring(0, match.lastIndexOf(">") + 1);
                    if (ChatKitUtil.srcPattern == null) {
                        // The quote in group 1 must also close the value, and group 2 is the
                        // value. For src="a.png", group 2 is a.png.
                        ChatKitUtil.srcPattern = Pattern.compile(String.format("src=%s%s%s", "('|\")", "([^'\"]+)", "\\1"));
                    }
                    Matcher srcMatcher = ChatKitUtil.srcPattern.matcher(tagText);
                    String src = srcMatcher.find() ? srcMatcher.group(2) : null;
                    // A tag with no usable src is still removed from the text but adds nothing to
                    // urls.
                    if (!TextUtils.isEmpty(src)) {
                        if (urls == null)
                            urls = new ArrayList<>();

                        if ("img".equals(tagName)) {
                            urls.add(src);
                        } else {
                            // Non-image media are recorded as "" markers and collapsed into one
                            // placeholder below.
                            urls.add("");
                        }
                    }

                    // Copies the text between the previous removed tag and this one, then moves
                    // 'from' past this tag only. Any trailing text it skipped is copied on the
                    // next pass.
                    int start = matcher.start();
                    sb.append(html, from, start);
                    from = start + tagText.length();
                }
                // Keeps whatever follows the last removed tag.
                sb.append(html.substring(from));
            }

            String html = sb.toString().trim();
            // A message that held only media often leaves nothing or a lone "<br>"; then the text
            // view is hidden instead of showing an empty line.
            if (html.length() > 0 && !"<br>".equals(html)) {
                tvLastMessage.setText(ChatKitUtil.toHtml(html));
                tvLastMessage.setVisibility(View.VISIBLE);
            } else {
                tvLastMessage.setVisibility(View.GONE);
            }
        } else {
            // Clearing the text matters because recycled holders would otherwise keep the previous
            // row's message.
            tvLastMessage.setText(null);
            tvLastMessage.setVisibility(View.GONE);
        }

        if (urls != null) {
            // Non-image media are shown as a single placeholder item
            int empties = 0;
            while (urls.remove("")) empties++;
            if (empties > 0) urls.add(null);

            // A new adapter and layout manager are attached on every bind, so the strip always
            // reflects this conversation.
            MediaAdapter mediaAdapter = new MediaAdapter(urls, conversation, context);
            attachmentsList.setAdapter(mediaAdapter);
            attachmentsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The holder is recycled, so adding the decoration on every bind would stack the
            // spacing. It is added once per RecyclerView.
            if (attachmentsList.getItemDecorationCount() == 0) {
                attachmentsList.addItemDecoration(new SpaceItemDecoration(0, 5));
            }
            attachmentsList.setVisibility(View.VISIBLE);
        } else {
            // Dropping the adapter stops a recycled row from keeping another item's thumbnails.
            attachmentsList.setAdapter(null);
            attachmentsList.setVisibility(View.GONE);
        }

        // A zero count shows no number rather than "0".
        likesView.setText(conversation.likeCount > 0 ? String.valueOf(conversation.likeCount) : "");
        likesView.setCompoundDrawablesWithIntrinsicBounds(conversation.liked ? R.drawable.ic_favorite_active_24 : R.drawable.ic_favorite_inactive_24, 0, 0, 0);
        // Delete is visible for shared (posted or reposted) items but only responds to clicks when
        // mine.
        deleteView.setVisibility(conversation.shared ? View.VISIBLE : View.GONE);
        repostView.setText(conversation.repostCount > 0 ? String.valueOf(conversation.repostCount) : "");
        repostView.setCompoundDrawablesWithIntrinsicBounds(conversation.shared ? R.drawable.ic_repeat_active_24 : R.drawable.ic_repeat_24, 0, 0, 0);
        // Repost is shown only while not shared, the reverse of delete, so exactly one of the two
        // is visible.
        repostView.setVisibility(conversation.shared ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Deleted rows collapse to zero height instead of leaving the list.
        lp.height = conversation.deleted ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;

        // Deleted rows get no click listeners. All buttons share one listener that forwards the
        // tapped view.
        View.OnClickListener vListener = conversation.deleted ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when it is bound. If none is set,
                // the tap does nothing.
                if (onDialogViewClickListener != null) {
                    onDialogViewClickListener.onDialogViewClick(v, conversation);
                }
            }
        };
        avatarView.setOnClickListener(vListener);
        // Likes stop responding once liked or when mine.
        likesView.setOnClickListener((conversation.liked || conversation.mine) ? null : vListener);
        // Delete responds only for the user's own items. Otherwise it can be visible but inert.
        deleteView.setOnClickListener(conversation.mine ? vListener : null);
        // Share stays clickable on every row that is not deleted.
        shareView.setOnClickListener(vListener);
        // Repost stops responding once the item is shared, matching its hidden state.
        repostView.setOnClickListener(conversation.shared ? null : vListener);
    }

    /**
     * These overrides only store values in the base holder's fields. FeedAdapter calls them just
     * before onBind, so each bind uses the current loader, formatter and listeners.
     */
    @Override
    public void setDatesFormatter(DateFormatter.Formatter datesFormatter) {
        this.datesFormatter = datesFormatter;
    }

    @Override
    public void setDialogStyle(DialogListStyle dialogStyle) {
        super.setDialogStyle(dialogStyle);
    }

    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void setOnDialogClickListener(DialogsListAdapter.OnDialogClickListener<Conversation> onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void setOnDialogViewClickListener(DialogsListAdapter.OnDialogViewClickListener<Conversation> onDialogViewClickListener) {
        this.onDialogViewClickListener = onDialogViewClickListener;
    }

    @Override
    public void setOnDialogViewLongClickListener(DialogsListAdapter.OnDialogViewLongClickListener<Conversation> onDialogViewLongClickListener) {
        this.onDialogViewLongClickListener = onDialogViewLongClickListener;
    }

    @Override
    public void setOnLongItemClickListener(DialogsListAdapter.OnDialogLongClickListener<Conversation> onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }
}
