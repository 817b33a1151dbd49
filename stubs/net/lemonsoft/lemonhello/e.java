/*
 * Small working replacement for the outside dialog library: a dialog with a title, a content text
 * and one button per action; pressing a button hands the dialog, this description and the action
 * to the action's delegate.
 */
package net.lemonsoft.lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class e {
    private String title;
    private String content;
    private final List<c> actions = new ArrayList<>();

    public e a(String title) {
        this.title = title;
        return this;
    }

    public e b(String content) {
        this.content = content;
        return this;
    }

    public e a(c[] more) {
        actions.addAll(Arrays.asList(more));
        return this;
    }

    public void a(Context context) {
        LinearLayout buttons = new LinearLayout(context);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setView(buttons)
                .create();
        p shown = new p(dialog);
        for (c action : actions) {
            Button button = new Button(context);
            button.setText(action.title);
            if (action.textColor != null) {
                button.setTextColor(action.textColor);
            }
            button.setOnClickListener(new ActionClick(shown, action));
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }

    class ActionClick implements View.OnClickListener {
        private final p shown;
        private final c action;

        ActionClick(p shown, c action) {
            this.shown = shown;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            action.delegate.a(shown, e.this, action);
        }
    }
}
