/* Stand-in for stfalcon ChatKit (not served): what a dialogs-list row shows of a dialog. */
package com.stfalcon.chatkit.commons.models;

public interface IDialog<MESSAGE extends IMessage> {
    String getDialogPhoto();

    String getDialogName();

    MESSAGE getLastMessage();

    int getUnreadCount();
}
