/*
 * Part of the small working replacement for the outside dialog library (see e): a builds a dialog
 * description with its title and content.
 */
package net.lemonsoft.lemonhello;

public class a_2 {
    public static e a(String title, String content) {
        return new e().a(title).b(content);
    }
}
