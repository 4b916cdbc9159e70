/*
 * Shows an outgoing text message with a native ad template beneath it. The ad template is inflated
 * from a ViewStub when the holder is built. The payload is cast to Payload, whose fields are read
 * by every holder that gets the same payload: an ad inventory, a parallel list of message ids
 * already given an ad, and the loader. On each bind, if the loader exists and is not loading,
 * getAd either returns the ad already paired with this message or pairs it with the next unused
 * ad. When no ad results, the template is hidden.
 */
package com.melridor.chatkit.holders;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewStub;

import com.melridor.instachat.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.sample.common.data.model.Message;

import java.util.ArrayList;
import java.util.List;

public class AdOutcomingTextMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message> {

    private TemplateView adView;

    @Deprecated
    public AdOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
    }

    public AdOutcomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        // The stub is inflated once per holder, and the same adView is then reused each time the
        // recycled holder is bound.
        adView = (TemplateView) ((ViewStub) itemView.findViewById(R.id.ad_view)).inflate();
    }


    @Override
    public void onBind(Message message) {
        super.onBind(message);

        // The holder must be built with a Payload, because the cast and the field reads below have
        // no other case.
        Payload payload = (Payload) this.payload;
        NativeAd nativeAd = null;
        AdLoader adLoader = payload.adLoader;

        // While ads are still loading no lookup happens, so the message is bound with its ad view
        // hidden.
        if (adLoader != null && !adLoader.isLoading()) {
            nativeAd = getAd(payload, message);
        }

        if (nativeAd != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

            adView.setStyles(styles);
            adView.setNativeAd(nativeAd);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private NativeAd getAd(Payload payload, Message message) {
        String msgId = message.getId();
        int size = payload.idsWithAd.size();

        // Index i of idsWithAd matches index i of adInventory, so a message paired earlier gets
        // back the same ad on rebind.
        if (payload.idsWithAd.contains(msgId)) {
            for (int i = 0; i < size; i++) {
                if (msgId.equals(payload.idsWithAd.get(i))) {
                    return payload.adInventory.get(i);
                }
            }
        }

        // Example: with 2 paired ids and 3 ads, the message is appended as the third id and gets
        // the ad at index 2; with 2 ids and 2 ads it gets null.
        if (payload.adInventory.size() > size) {
            payload.idsWithAd.add(msgId);
            return payload.adInventory.get(size);
        }
        return null;
    }


    public static class Payload {
        public final List<NativeAd> adInventory = new ArrayList<>();
        public List<String> idsWithAd = new ArrayList<>();
        public AdLoader adLoader;
    }
}
