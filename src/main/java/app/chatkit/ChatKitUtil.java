/*
 * Holds shared static helpers for the chat screens. The badge helpers grade scores against the
 * current year and month, and both badges and subtitles go through toHtml to become styled text.
 * The drawable helpers resolve and tint resources per platform level, and setupNavigation wires
 * the bottom bar to the four main activities. openSourceWebView shows bundled pages and handles
 * their links, copying the bundled source archive to external storage or sending other links to an
 * outside viewer.
 */
package app.chatkit;

import app.data.model.UserInfo;
import app.model.UserProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.melridor.instachat.ChatsActivity;
import com.melridor.instachat.LoungeActivity;
import com.melridor.instachat.R;
import com.melridor.instachat.SettingsActivity;
import com.melridor.instachat.UsersActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ChatKitUtil {
    public static Pattern tagPattern;
    public static Pattern srcPattern;

    /**
     * Compares the integer part of v with ym, a yyyyMM number, and grades the fractional part in
     * steps of 0.2 from 1 to 5. Fraction 0.5 with ym - month = 0 gives 3. With ym - month = 1 it
     * gives 2, and from a gap of 3 it gives 0. The gap counts months, so December to January is 1.
     */
    public static int levelFor(int ym, double v) {
        int month = (int) v;
        double fraction = v - month;
        // This turns both yyyyMM numbers into a month count difference. For example, ym 202401
        // against month 202312 gives (2024 - 2023) * 12 + 1 - 12 = 1.
        int monthGap = (ym / 100 - month / 100) * 12 + ym % 100 - month % 100;
        int peakLevel = 1;
        // The thresholds are strict, so a fraction of exactly 0.2 still gives level 1.
        if (fraction > 0.2) peakLevel++;
        if (fraction > 0.4) peakLevel++;
        if (fraction > 0.6) peakLevel++;
        if (fraction > 0.8) peakLevel++;
        // A negative gap, where v's month is later than ym, leaves the level unchanged. The floor
        // at 0 keeps the result in the range 0 to 5.
        peakLevel = monthGap > 0 ? peakLevel - monthGap : peakLevel;
        return Math.max(0, peakLevel);
    }

    public static String formatIfNotEmpty(String format, String arg) {
        // A null or empty arg gives "" instead of a formatted fragment, so its separator is
        // dropped too.
        return TextUtils.isEmpty(arg) ? "" : String.format(format, arg);
    }

    public static Spanned toHtml(String html) {
        // Null or empty input gives an empty styled string instead of reaching Html.fromHtml.
        if (TextUtils.isEmpty(html)) {
            return new SpannedString("");
        }

        // From N onward the flagged overload is used in legacy mode, and older releases only have
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(html);
        }
    }

    public static Drawable tintDrawable(Context context, int drawableId, int tintColor) {
        Drawable drawable = getCompatDrawable(context, drawableId);
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same cached resource.
        drawable = drawable.mutate();
        // SRC_IN keeps the drawable's shape and alpha but paints it entirely in tintColor.
        drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    public static CharSequence buildSubtitle(UserProfile userProfile, UserInfo userInfo) {
        // An age of 0 counts as unknown and is left out.
        String age = userProfile != null && userProfile.getAge() != 0 ? String.valueOf(userProfile.getAge()) : "";
        String userLocation = userProfile == null ? "" : userProfile.getLocation();
        String userEmail = userInfo != null ? userInfo.email : "";
        String rawText = String.format("%s%s%s",
                formatIfNotEmpty("%s", age),
                formatIfNotEmpty(", %s", userLocation),
                formatIfNotEmpty(" \u2022 %s", userEmail));
        return toHtml(rawText);
    }

    public static CharSequence buildRomanBadges(double cool, double trusty, double sporty) {
        // Index equals level, so the levels 0 to 5 that levelFor returns map directly to these
        // numerals.
        List<String> numerals = Arrays.asList("", "I", "II", "III", "IIII", "IIIII");

        String str = new SimpleDateFormat("yyyyMM").format(new Date());
        int ym = Integer.parseInt(str);

        int coolLevel = levelFor(ym, cool);
        int trustyLevel = levelFor(ym, trusty);
        int sportyLevel = levelFor(ym, sporty);

        int level = coolLevel + trustyLevel + sportyLevel;
        // The gray part fills the row up to five marks. For example, levels 1, 2 and 0 give 3, so
        // it adds "II", and a total of 5 or more adds nothing.
        int grayLevel = Math.max(0, 5 - level);

        // Each level is shown as its numeral in its own color, in the fixed order cool, trusty,
        // sporty, then gray.
        String rawText = String.format("<font color='blue'>%s</font><font color='green'>%s</font><font color='red'>%s</font><font color='lightgray'>%s</font>",
                numerals.get(coolLevel), numerals.get(trustyLevel), numerals.get(sportyLevel), numerals.get(grayLevel));

        return toHtml(rawText);
    }

    public static String[] ageOptions() {
        ArrayList<String> ages = new ArrayList<>();
        // This covers ages 16 to 99 inclusive, 84 entries.
        for (int a = 16; a < 100; a++) {
            ages.add(String.valueOf(a));
        }
        return ages.toArray(new String[0]);
    }

    public static String[] getCountryNames() {
        ArrayList<String> countries = new ArrayList<>();

        String[] isoCountries = Locale.getISOCountries();
        for (String countryCode : isoCountries) {
            // getDisplayCountry() without arguments names the country in the device's default
            // locale. The "en" language only completes the Locale.
            Locale locale = new Locale("en", countryCode);
            String country = locale.getDisplayCountry();
            countries.add(country);
        }

        // The sort uses plain String order, which is case-sensitive and not locale-aware
        // collation.
        Collections.sort(countries);

        return countries.toArray(new String[0]);
    }

    public static Drawable resolveDrawable(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        // Resolving with references followed gives the final resource id behind the theme
        // attribute.
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int resId = typedValue.resourceId;
        Drawable drawable = null;
        try {
            // A failed lookup is swallowed, so callers get null and must check for it.
            drawable = context.getResources().getDrawable(resId);
        } catch (Exception unused) {
        }
        return drawable;
    }

    public static Drawable getCompatDrawable(Context context, int id) {
        // Below Lollipop the AppCompat loader is used, and later releases load through
        // ContextCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return AppCompatResources.getDrawable(context, id);
        }
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * context must be an Activity, because the listener casts it to start the target screen.
     */
    public static void setupNavigation(final Context context, BottomNavigationView nav, final int currentMenuId) {
        // bottom navigation
        BottomNavigationView.OnNavigationItemSelectedListener listener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                // Reselecting the current screen's item starts nothing, and an unknown id also
                // starts nothing.
                if (itemId != currentMenuId) {
                    if (itemId == R.id.action_home) {
                        ((Activity) context).startActivity(new Intent(context, UsersActivity.class));
                    } else if (itemId == R.id.action_chats) {
                        ((Activity) context).startActivity(new Intent(context, ChatsActivity.class));
                    } else if (itemId == R.id.action_lounge) {
                        ((Activity) context).startActivity(new Intent(context, LoungeActivity.class));
                    } else if (itemId == R.id.action_settings) {
                        ((Activity) context).startActivity(new Intent(context, SettingsActivity.class));
                    }
                }
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        };
        nav.setOnNavigationItemSelectedListener(listener);
    }

    /**
     * Loads url into a new WebView. Links ending in "src.zip" copy the bundled archive, links
     * without "android_asset" open in an outside viewer, and asset links stay in the view.
     */
    public static WebView openSourceWebView(String url, final Context context) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith("src.zip")) {
                    // The copy needs KitKat or later; on earlier releases a toast is shown and the
                    // link is consumed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Toast.makeText(context, "Kitkat or above required!", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... voids) {
                            InputStream in = null;
                            OutputStream out = null;

                            try {
                                // Transfer bytes from in to out
                                byte[] buf = new byte[1024];
                                int len;

                                in = context.getAssets().open("src.zip");
                                // The target is the app's external files directory, and an
                                // existing copy there is overwritten.
                                String externalPath = new File(context.getExternalFilesDir(null), "src.zip").getPath();

                                out = new FileOutputStream(externalPath);
                                // Bytes are copied in chunks of up to 1024 until read returns -1
                                // at end of stream.
                                while ((len = in.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }

                                return externalPath;
                            } catch (Exception e) {
                                // Any failure, including a missing asset or no external storage,
                                // falls through to return null, and onPostExecute then reports
                                // "Copy failed!".
                                Log.e("ChatKitUtil", e.getMessage());
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                // The output is flushed before it is closed, and errors from
                                // either step are ignored so the result already chosen stands.
                                if (out != null) {
                                    try {
                                        out.flush();
                                    } catch (IOException ignored) {
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(String filePath) {
                            if (filePath != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Copied to " + filePath);
                                builder.setPositiveButton(android.R.string.ok, null);
                                builder.create().show();
                            } else {
                                Toast.makeText(context, "Copy failed!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                    return true;
                } else if (!url.contains("android_asset")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Returning false means that you are going to load this url in the webView itself
                return false;
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    public static void showNoCreditsDialog(Context context) {
        // Shows a message that no credits are available, with a single close button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.msg_no_credits);
        builder.setPositiveButton(R.string.title_close, null);
        builder.create().show();
    }
}
