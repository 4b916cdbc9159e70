/*
 * Builds a dialog that renders the HTML string from the "content" argument in a WebView with
 * scripts off and images on. Links tapped inside the page open in another app through an
 * ACTION_VIEW intent, and only the close button dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.melridor.instachat.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Displays provided html in a WebView (in a Dialog)
 */
public class HtmlDialogFragment extends DialogFragment {

    public String content;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown; with none, getArguments() returns null
        // and this line throws.
        content = getArguments().getString("content");

        FrameLayout layout = new FrameLayout(getActivity());
        int gap = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        // Padding goes on the left, top and right only, so the WebView runs down to the button
        // bar.
        layout.setPadding(gap, gap, gap, 0);

        WebView webView = new WebView(getActivity());
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(webView);

        // Open links in the mobile default browser
        webView.setWebViewClient(new ExternalLinkClient());
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(false);
        // The string is loaded directly as page data, so the WebView fetches nothing for the page
        // itself.
        webView.loadData(content, "text/html", "UTF-8");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setPositiveButton(R.string.title_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();

        // Turning off both cancel paths means the back key and taps outside the dialog are
        // ignored, leaving the close button as the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public class ExternalLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating, so the page stays as shown and the
            // URL goes to whatever app handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }
}
