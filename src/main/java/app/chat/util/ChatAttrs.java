/*
 * Lists R.attr.inAnimId then R.attr.outAnimId in one array, so indexes 0 and 1 select them.
 */
package app.chat.util;

import com.melridor.instachat.R;

public final class ChatAttrs {
    public static final int[] styleableIds = {R.attr.inAnimId, R.attr.outAnimId};
}
