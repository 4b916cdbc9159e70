/*
 * Shows another user's profile in a non-cancelable alert dialog with Close and Chat buttons and a
 * report menu item. newInstance packs the user id and two visibility flags into the arguments.
 * onCreateDialog reads them, binds the views, takes the image loader from the host and fills the
 * views through populateProfile. It does this at once from the repository cache, or after a fetch
 * when the cached profile is missing or older than 30 seconds. On show, the Chat button and report
 * item are hidden for the current user and for reported users, and Chat also for blocked users.
 * Confirming a report saves the id in preferences, so later dialogs hide both controls. An
 * interstitial ad may load in the background and is shown on Close.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.chatkit.ChatKitUtil;
import app.data.model.UserInfo;
import app.log.text.StringHelper;
import app.model.UserProfile;
import app.repository.BindDeviceCallback;
import app.repository.RepositoryCallback;
import app.repository.UserRepository;
import app.repository.ValueCallback;
import app.util.ChatUtils;
import app.util.UserPrefs;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.App;
import com.melridor.instachat.MessagesActivity;
import com.melridor.instachat.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.reflect.TypeToken;
import com.stfalcon.chatkit.commons.ImageLoader;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProfileDialog extends DialogFragment {

    /**
     * Implemented by the host activity, which supplies the loader used for the avatar.
     */
    public interface ProfileDialogListener {
        ImageLoader getImageLoader();
    }

    public TextView zodiacView;
    public TextView coolView;
    public TextView petView;
    public TextView trustyView;
    public TextView sportyView;
    public Spinner interestsSpinner;
    public TextView ageView;
    public TextView nameView;
    public TextView sinceView;
    public TextView taglineView;
    public TextView locationView;
    public ImageView avatarView;

    public ProgressBar progressBar;

    public Toolbar toolbar;
    /**
     * Null until an ad finishes loading, and reset to null if loading fails. Close shows it only
     * when it is non-null at that moment.
     */
    public InterstitialAd interstitialAd;

    /**
     * Set in onAttach and cleared in onDetach. onCreateDialog reads it, so the dialog must be
     * attached first.
     */
    public ProfileDialogListener listener;
    public ImageLoader imageLoader;

    /**
     * Copied from the arguments in onCreateDialog. The report and chat handlers read them later.
     */
    public String userId;
    public boolean showReport, showChat;

    /**
     * A null profile counts as stale. Example: fetched 40,000 ms ago gives 40000 > 30000, which is
     * stale. Fetched exactly 30,000 ms ago is still fresh.
     */
    public static boolean isStale(UserProfile userProfile) {
        return userProfile == null || System.currentTimeMillis() - userProfile.fetchedAt > 30000L;
    }

    /**
     * Values go into the fragment arguments rather than fields, so they are available again when
     * the framework recreates the fragment.
     */
    public static ProfileDialog newInstance(String userId, boolean showReport, boolean showChat) {
        ProfileDialog dialog = new ProfileDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("showReport", showReport);
        args.putBoolean("showChat", showChat);
        dialog.setArguments(args);
        return dialog;
    }

    // -------- Overrides

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        userId = getArguments().getString("userId");
        showReport = getArguments().getBoolean("showReport");
        showChat = getArguments().getBoolean("showChat");

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_profile, null);

        toolbar = view.findViewById(R.id.toolbar);
        avatarView = view.findViewById(R.id.avatar);
        sinceView = view.findViewById(R.id.since_tv);
        progressBar = view.findViewById(R.id.progress);
        nameView = view.findViewById(R.id.name_tv);
        ageView = view.findViewById(R.id.age_tv);
        locationView = view.findViewById(R.id.location_tv);
        taglineView = view.findViewById(R.id.tagline_tv);
        zodiacView = view.findViewById(R.id.zodiac_tv);
        interestsSpinner = view.findViewById(R.id.interests_spn);
        petView = view.findViewById(R.id.pet_tv);
        coolView = view.findViewById(R.id.cool_tv);
        trustyView = view.findViewById(R.id.trusty_tv);
        sportyView = view.findViewById(R.id.sporty_tv);

        // onAttach has already run and rejected hosts without the interface, so listener is
        // non-null here.
        imageLoader = listener.getImageLoader();

        toolbar.inflateMenu(R.menu.profile);
        // Returns true only for the report item. Other items are reported as unhandled.
        toolbar.setOnMenuItemClickListener(item -> {
            int menuId = item.getItemId();

            if (menuId == R.id.action_report) {

                // The callback runs only after the user confirms in the report dialog.
                reportUser(result -> {
                    UserPrefs userPrefs = ChatUtils.getUserPrefs();
                    // Copied before adding, because the set returned by getStringSet must not be
                    // modified in place, and storing the same instance back may not be persisted.
                    HashSet<String> reportedUsers = new HashSet<>(
                            userPrefs.prefs.getStringSet("reported_users", new HashSet<>()));
                    reportedUsers.add(userId);
                    userPrefs.prefs.edit().putStringSet("reported_users", reportedUsers).apply();

                    UserRepository repository = UserRepository.InstanceHolder.INSTANCE;
                    String currentUserId = ChatKit.InstanceHolder.INSTANCE.currentUserId;
                    RepositoryCallback onReported = new RepositoryCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Toast.makeText(App.appContext, R.string.title_done, Toast.LENGTH_SHORT).show();
                        }
                    };
                    // The success toast lives in onReported, which is handed to BindDeviceCallback
                    // together with the repository and the current user id.
                    repository.fetchUser(false, userId, new BindDeviceCallback(repository, currentUserId, onReported));
                });

                return true;
            }

            return false;
        });

        UserRepository userRepository = UserRepository.InstanceHolder.INSTANCE;

        // Cached profile from the repository map, or null when this user has not been loaded.
        UserProfile user = userRepository.usersByUid.get(userId);
        if (isStale(user)) {
            // The fetch result can arrive after the activity closes. populateProfile checks for
            // that before touching views.
            userRepository.fetchUser(false, userId, new RepositoryCallback() {
                @Override
                public void onSuccess(Object result) {
                    populateProfile((UserProfile) result);
                }
            });
        } else {
            populateProfile(user);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Dismissed first, so the ad appears over the activity rather than over the dialog.
        builder.setPositiveButton(R.string.title_close, (dialog, position) -> {
            dialog.dismiss();
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        });
        // Opens the chat screen for this user. The button is hidden on show whenever chatting is
        // not allowed.
        builder.setNegativeButton(R.string.title_chat, (dialogInterface, i) -> {
            Context activity = getActivity();
            activity.startActivity(new Intent(activity, MessagesActivity.class)
                    .putExtra("userId", userId));
        });

        AlertDialog dialog = builder.create();
        // Back and outside taps are ignored, so only Close or Chat leave the dialog, and Close is
        // the path that can show the ad.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Runs on each show because the button and menu can only be hidden once they exist.
        // Blocked and reported state are re-read from preferences each time.
        dialog.setOnShowListener(dialogInterface -> {

            String currentUserId = ChatKit.InstanceHolder.INSTANCE.currentUserId;
            boolean isSelf = TextUtils.equals(userId, currentUserId);
            boolean isBlocked = ChatUtils.getUserPrefs().getBlockedUsers().contains(userId);
            boolean isReported = ChatUtils.getUserPrefs().prefs
                    .getStringSet("reported_users", new HashSet<>()).contains(userId);

            if (!showChat || isSelf || isBlocked || isReported) {
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
            }

            // Blocked users can still be reported. Only self, already reported, or the showReport
            // flag hide the item.
            if (!showReport || isSelf || isReported) {
                toolbar.getMenu().findItem(R.id.action_report).setVisible(false);
            }
        });

        // The ad is requested only when App.isOlderThanOneHour() is true. Otherwise interstitialAd
        // stays null and Close just dismisses.
        if (App.isOlderThanOneHour()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }
            };
            InterstitialAd.load(getActivity(), getString(R.string.interstitial_id), adRequest, callback);
        }

        return dialog;
    }

    public final void populateProfile(UserProfile user) {
        // The profile may arrive from a fetch after the activity has gone. In that case nothing is
        // touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The spinner is hidden even for a null profile, leaving the dialog with its empty views.
        progressBar.setVisibility(View.GONE);

        if (user == null) {
            return;
        }

        // When the host returned no loader the avatar is left as laid out. Without a photo URL the
        // default avatar resource is used.
        if (imageLoader != null) {
            if (TextUtils.isEmpty(user.getPhoto())) {
                avatarView.setImageResource(R.drawable.avatar);
            } else {
                imageLoader.loadImage(avatarView, user.getPhoto(), null);
            }
        }

        Date createdAt = user.getCreatedAt();
        Date updatedAt = user.getUpdatedAt();

        // Largest whole unit (days, hours, minutes) since the last update
        long elapsed = ChatUtils.currentServerTimeMillis() - updatedAt.getTime();
        // Starts empty. It stays empty under one minute and becomes null when the server time is
        // behind updatedAt. Both cases fall back to "a moment" below.
        String timeAgo = "";
        if (elapsed < 0L) {
            timeAgo = null;
        } else {
            double elapsedMs = elapsed;
            // Example: 90,000,000 ms is 1.04 days, so the count is 1 and the text is "1 day".
            // 7,200,000 ms is below a day and gives "2 hours". 30,000 ms gives no text.
            double days = elapsedMs / DateUtils.DAY_IN_MILLIS;
            if (days >= 1.0) {
                StringBuilder builder = StringHelper.newBuilder("");
                // The cast truncates, so 1.9 days still reads as 1 day. trim() removes the
                // trailing space after "day" and "hour".
                int count = (int) days;
                timeAgo = builder.append(count).append(count == 1 ? " day " : " days ").toString().trim();
            } else {
                double hours = elapsedMs / DateUtils.HOUR_IN_MILLIS;
                if (hours >= 1.0) {
                    StringBuilder builder = StringHelper.newBuilder("");
                    int count = (int) hours;
                    timeAgo = builder.append(count).append(count == 1 ? " hour " : " hours ").toString().trim();
                } else {
                    double minutes = elapsedMs / DateUtils.MINUTE_IN_MILLIS;
                    if (minutes >= 1.0) {
                        StringBuilder builder = StringHelper.newBuilder("");
                        int count = (int) minutes;
                        timeAgo = builder.append(count).append(count == 1 ? " minute " : " minutes ").toString().trim();
                    }
                }
            }
        }

        // Fills the two placeholders of title_profile_since: the creation date with an abbreviated
        // month, and the time-ago text.
        String text = getActivity().getString(R.string.title_profile_since,
                DateUtils.formatDateTime(App.appContext, createdAt.getTime(), DateUtils.FORMAT_ABBREV_MONTH),
                TextUtils.isEmpty(timeAgo) ? "a moment" : timeAgo);
        sinceView.setText(text);
        // Each score goes into its own one of the three slots, with -1.0 in the other two.
        coolView.setText(ChatKitUtil.buildRomanBadges(user.getDouble("cool"), -1.0, -1.0));
        trustyView.setText(ChatKitUtil.buildRomanBadges(-1.0, user.getDouble("trusty"), -1.0));
        sportyView.setText(ChatKitUtil.buildRomanBadges(-1.0, -1.0, user.getDouble("sporty")));

        nameView.setText(user.getName());
        ageView.setText(String.valueOf(user.getAge()));
        locationView.setText(user.getLocation());

        // The bio holds JSON read as UserInfo. Malformed JSON is caught and treated like an empty
        // bio, so these views keep their layout text.
        String about = user.getBio();
        if (!TextUtils.isEmpty(about)) {
            UserInfo userInfo;
            try {
                userInfo = App.gson.fromJson(about, new TypeToken<UserInfo>() {}.getType());
            } catch (RuntimeException e) {
                userInfo = null;
            }
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.name)) {
                    String[] zodiacTitles = getResources().getStringArray(R.array.pref_zodiac_list_titles);
                    // UserInfo.name is read as an index into the zodiac titles, phone below as the
                    // pet level, and email as the tagline.
                    int zodiacIndex = parseIndex(userInfo.name, zodiacTitles.length);
                    if (zodiacIndex >= 0) {
                        zodiacView.setText(zodiacTitles[zodiacIndex]);
                    }
                }
                taglineView.setText(userInfo.email);
                if (!TextUtils.isEmpty(userInfo.phone)) {
                    String[] petTitles = getResources().getStringArray(R.array.pref_pet_list_titles);
                    int petLevel = parseIndex(userInfo.phone, petTitles.length);
                    if (petLevel >= 0) {
                        Drawable petIcon = ChatKitUtil.getCompatDrawable(getActivity(), R.drawable.pets);
                        ((LevelListDrawable) petIcon).setLevel(petLevel);
                        petView.setCompoundDrawablesWithIntrinsicBounds(petIcon, null, null, null);
                        // Tapping the pet view shows the title at the same index as the icon
                        // level.
                        petView.setOnClickListener((View view1) -> {
                            Toast.makeText(getActivity(), petTitles[petLevel], Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }
        }

        // Without interests the method ends here, and the interests spinner keeps its layout
        // visibility.
        Set<String> interests = user.getInterests();
        if (interests == null || interests.isEmpty()) {
            return;
        }

        // Keeps only the user's interests that also appear in the loaded hobby list, in the order
        // of the user's set.
        ChatUtils.loadHobbies(result -> {
            List<String> interestsList = (List<String>) result;
            List<String> commonList = new ArrayList<>();
            for (String name : interests) {
                if (interestsList.contains(name)) {
                    commonList.add(name);
                }
            }

            if (!commonList.isEmpty()) {
                // A count header goes at position 0. Example: 3 common interests become ["3 nos.",
                // a, b, c], and the header stays selected.
                commonList.add(0, commonList.size() + " nos.");
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.avatar_spinner_item, commonList);
                spinnerAdapter.setDropDownViewResource(R.layout.avatar_spinner_dropdown_item);
                interestsSpinner.setAdapter(spinnerAdapter);
                interestsSpinner.setSelection(0);
                interestsSpinner.setVisibility(View.VISIBLE);
                // Selecting any entry snaps back to the header, so the list is browsed in the
                // dropdown but never stays on an interest.
                interestsSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
            }
        });
    }

    /**
     * Returns the parsed value when it lies in [0, size), otherwise -1. Example: "3" with 12
     * titles gives 3, "12" gives -1, "x" gives -1. Null also gives -1, since parseInt throws
     * NumberFormatException for it.
     */
    private static int parseIndex(String value, int size) {
        try {
            int index = Integer.parseInt(value);
            return index >= 0 && index < size ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Asks for confirmation first. The callback runs only on the confirm button, and cancel just
     * dismisses.
     */
    private void reportUser(ValueCallback callback) {
        DismissClickListener dismissListener = new DismissClickListener(this);
        ReportConfirmListener confirmListener = new ReportConfirmListener(this, callback);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.report_confirm);
        builder.setPositiveButton(R.string.report_user, confirmListener);
        builder.setNegativeButton(R.string.cancel, dismissListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateDialog, which reads listener to get the image loader.
        if (context instanceof ProfileDialogListener) {
            listener = (ProfileDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProfileDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
