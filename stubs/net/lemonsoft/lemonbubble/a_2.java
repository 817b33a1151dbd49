/*
 * Small working replacement for the outside bubble library: a shows a success bubble and b an
 * error bubble, each with the given text for about the given milliseconds, as a Toast.
 */
package net.lemonsoft.lemonbubble;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    public static void a(Context context, String text, int millis) {
        b(context, text, millis);
    }

    public static void b(Context context, String text, int millis) {
        Toast.makeText(context, text, millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
