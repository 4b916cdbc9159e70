/* Stand-in for stfalcon ChatKit (not served): the style a dialog row may be given. The app passes
 * it through and sets none of it, so it holds nothing. */
package com.stfalcon.chatkit.dialogs;

public class DialogListStyle {
}
