/*
 * Part of the small working replacement for the outside dialog library (see e): one action, shown
 * as a button with its title, in its text colour when one is given.
 */
package net.lemonsoft.lemonhello;

public class c {
    final String title;
    final Integer textColor;
    final b.a_2 delegate;

    public c(String title, b.a_2 delegate) {
        this(title, null, delegate);
    }

    public c(String title, int textColor, b.a_2 delegate) {
        this(title, Integer.valueOf(textColor), delegate);
    }

    private c(String title, Integer textColor, b.a_2 delegate) {
        this.title = title;
        this.textColor = textColor;
        this.delegate = delegate;
    }
}
