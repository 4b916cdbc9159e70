/*
 * Maps the stored chatkit.theme index string, "0" by default, to a light or dark style resource.
 */
package app.util;

import com.melridor.instachat.App;
import com.melridor.instachat.R;

public final class ThemeStyles {

    public static final int[] themeStyles = {R.style.AppTheme, R.style.AppThemeDark};
    public static final int[] dialogThemeStyles = {R.style.AppDialogTheme, R.style.AppDialogThemeDark};

    public static int getThemeResId() {
        return themeStyles[Integer.parseInt(App.prefs.getString("chatkit.theme", "0"))];
    }
}
