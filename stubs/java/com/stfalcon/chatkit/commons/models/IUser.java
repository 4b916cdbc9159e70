/* Stand-in for stfalcon ChatKit (not served): the type of a dialog's and a message's users. The
 * lists read nothing of it. */
package com.stfalcon.chatkit.commons.models;

public interface IUser {
}
