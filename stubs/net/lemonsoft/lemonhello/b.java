/*
 * Part of the small working replacement for the outside dialog library (see e): a_2 is called when
 * an action's button is pressed.
 */
package net.lemonsoft.lemonhello;

public interface b {
    interface a_2 {
        void a(p dialog, e info, c action);
    }
}
