/* Stand-in for stfalcon ChatKit (not served): the image loader a screen hands to the lists, which
 * calls it for every avatar it shows. */
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
