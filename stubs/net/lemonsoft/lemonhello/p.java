/*
 * Part of the small working replacement for the outside dialog library (see e): the dialog on
 * screen; c closes it.
 */
package net.lemonsoft.lemonhello;

import android.app.Dialog;

public class p {
    private final Dialog dialog;

    p(Dialog dialog) {
        this.dialog = dialog;
    }

    public void c() {
        dialog.dismiss();
    }
}
