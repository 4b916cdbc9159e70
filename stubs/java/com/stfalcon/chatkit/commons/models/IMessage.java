/* Stand-in for stfalcon ChatKit (not served): what a list row shows of a message. */
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    CharSequence getText();

    Date getCreatedAt();
}
