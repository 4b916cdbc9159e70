/* Stand-in for stfalcon ChatKit (not served): what a list row shows of a message, and who sent
 * it. */
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    IUser getUser();

    CharSequence getText();

    Date getCreatedAt();
}
