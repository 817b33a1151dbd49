package com.pellazo.alone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenmedor.files.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * What the host does for the app under Robolectric: a config file in a temporary folder, lj.txt
 * pointing at it, and MainActivity started the way a launcher starts it.
 */
public final class TestHost {
    /** The section in coded form, as the game writes it. */
    public static final String CODED = "[UserCustom DeviceProfile]\n"
            + "+CVars=0B572A11181D160E280C1815100D004449\n"
            + "+CVars=0B5734161B10151C313D2B4448";
    public static final String DECODED = "[UserCustom DeviceProfile]\n"
            + "+CVars=r.ShadowQuality=0\n+CVars=r.MobileHDR=1";
    /** A config file with that section between two others. */
    public static final String CONFIG = "[Startup]\nLaunched=1\n\n" + CODED + "\n\n[Other]\nKeep=2\n";

    private TestHost() {
    }

    public static File writeConfig(TemporaryFolder folder, String text) throws IOException {
        File file = new File(folder.getRoot(), "UserCustom.ini");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Stores the config path (when given), gives the package a signature of its own as a device
     * does (the tamper check still fails), starts MainActivity and lets its loader finish.
     */
    public static MainActivity startMain(String configPath) {
        Application app = RuntimeEnvironment.getApplication();
        if (configPath != null) {
            FileUtils.writeFile(app, "lj.txt", configPath);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature("0a0b0c0d")};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView editor = activity.findViewById(R.id.mainEditText1);
        waitFor(() -> editor.length() > 0);
        return activity;
    }

    /** Lets background loaders post their results and animations run to their end. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Picks a menu item from the popup that the caidan button opens. */
    public static void popupItem(MainActivity activity, int itemId) {
        activity.findViewById(R.id.caidan).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        settle();
    }

    /** Builds the activity that from started last, as the system would, and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static View dialogView(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the first view below root that shows exactly this text. */
    public static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        found.performClick();
        settle();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
