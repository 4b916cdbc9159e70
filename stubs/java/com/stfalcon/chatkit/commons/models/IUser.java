/* Stand-in for stfalcon ChatKit (not served): a dialog's or a message's user. The messages list
 * reads its id to tell the user's own messages from incoming ones. */
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();
}
