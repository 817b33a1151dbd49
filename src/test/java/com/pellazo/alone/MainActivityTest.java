/*
 * Robolectric tests of MainActivity, the config editor. Each test starts it on a temporary copy of
 * TestHost.CONFIG through TestHost.startMain, presses buttons by their shown text or picks items
 * from the caidan popup. It then checks the editor text, the file on disk, toasts, the clipboard,
 * started activities and the colours stored by FileUtils. The config path in lj.txt, the font size
 * in wz.txt and the theme colours live in app files that outlast an activity, so some tests start
 * a second MainActivity to see them read back.
 */
package com.pellazo.alone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmedor.files.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The single editor that shows the decoded section.
     */
    private static EditText editor(MainActivity activity) {
        return activity.findViewById(R.id.mainEditText1);
    }

    private MainActivity startOnConfig() throws Exception {
        return TestHost.startMain(TestHost.writeConfig(folder, TestHost.CONFIG).getPath());
    }

    /**
     * Takes the latest dialog of any kind and casts it, since the menu actions tested here open
     * AlertDialogs.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Expects a plain colour background; any other drawable throws ClassCastException.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void startShowsDecodedSectionWithHighlight() throws Exception {
        MainActivity activity = startOnConfig();

        Editable text = editor(activity).getText();
        assertEquals(TestHost.DECODED, text.toString());
        // DECODED has two +CVars= lines and two colour spans are expected; the first must cover
        // exactly the prefix +CVars=.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("+CVars=", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(activity.getColor(R.color.colorPrimary), FileUtils.readColor(activity, 0));
        // Start also unpacks the bundled code files; a/1 is one of the folders Dmsm later walks.
        assertTrue(new File(activity.getFilesDir(), "a/1").isDirectory());
    }

    @Test
    public void startWithMissingFileSaysSo() {
        // No file is written at this path, so the editor gets the missing-file message, which also
        // ends startMain's wait for a non-empty editor.
        MainActivity activity = TestHost.startMain(new File(folder.getRoot(), "none.ini").getPath());

        assertEquals("配置文件不存在！", editor(activity).getText().toString());
    }

    @Test
    public void convertTurnsReadableIntoCodedAndBack() throws Exception {
        MainActivity activity = startOnConfig();
        View root = activity.getWindow().getDecorView();

        TestHost.clickText(root, "加密/解密");
        assertEquals(TestHost.CODED, editor(activity).getText().toString());
        TestHost.clickText(root, "加密/解密");
        assertEquals(TestHost.DECODED, editor(activity).getText().toString());

        // Empty text converts to empty text with no error message.
        editor(activity).setText("");
        TestHost.clickText(root, "加密/解密");
        assertEquals("", editor(activity).getText().toString());
    }

    @Test
    public void copyAndPasteGoThroughTheClipboard() throws Exception {
        MainActivity activity = startOnConfig();
        View root = activity.getWindow().getDecorView();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        TestHost.clickText(root, "复制");
        assertEquals(TestHost.DECODED, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // With the clipboard cleared, paste leaves the editor as it was; a clip holding only a URI
        // is ignored the same way.
        clipboard.clearPrimaryClip();
        TestHost.clickText(root, "粘贴");
        assertEquals(TestHost.DECODED, editor(activity).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "+CVars=r.MobileHDR=0"));
        TestHost.clickText(root, "粘贴");
        assertEquals("+CVars=r.MobileHDR=0", editor(activity).getText().toString());

        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("content://code/1")));
        TestHost.clickText(root, "粘贴");
        assertEquals("+CVars=r.MobileHDR=0", editor(activity).getText().toString());
    }

    @Test
    public void saveWritesTheCodedSectionBackAndKeepsTheRest() throws Exception {
        File config = TestHost.writeConfig(folder, TestHost.CONFIG);
        MainActivity activity = TestHost.startMain(config.getPath());
        View root = activity.getWindow().getDecorView();

        // The blank line inside the edited section is dropped on save, and only that section is
        // replaced: the lines around it stay byte for byte.
        editor(activity).setText("[UserCustom DeviceProfile]\n\n+CVars=r.ShadowQuality=1");
        TestHost.clickText(root, "保存");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[Startup]\nLaunched=1\n\n[UserCustom DeviceProfile]\n"
                + "+CVars=0B572A11181D160E280C1815100D004448\n\n[Other]\nKeep=2\n", TestHost.read(config));
    }

    @Test
    public void saveRefusesEmptyAndChineseText() throws Exception {
        File config = TestHost.writeConfig(folder, TestHost.CONFIG);
        MainActivity activity = TestHost.startMain(config.getPath());
        View root = activity.getWindow().getDecorView();

        // Text of only spaces and line breaks counts as empty; a Chinese character is refused
        // next, and neither attempt touches the file.
        editor(activity).setText("\n  \n");
        TestHost.clickText(root, "保存");
        assertEquals("请输入配置代码!", ShadowToast.getTextOfLatestToast());

        editor(activity).setText("+CVars=r.ShadowQuality=1 阴影");
        TestHost.clickText(root, "保存");
        assertEquals("含有中文!", ShadowToast.getTextOfLatestToast());
        assertEquals(TestHost.CONFIG, TestHost.read(config));
    }

    @Test
    public void runLaunchesTheGameOnlyWhenInstalled() throws Exception {
        MainActivity activity = startOnConfig();
        View root = activity.getWindow().getDecorView();

        // No launcher activity is registered for the game's package yet, so the button only shows
        // a toast and starts nothing.
        TestHost.clickText(root, "启动游戏");
        assertEquals("该应用没有安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName game = new ComponentName("com.tencent.tmgp.pubgmhd", "com.tencent.tmgp.pubgmhd.Launcher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a MAIN/LAUNCHER filter for the component is enough for the same button to
        // start it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
        TestHost.clickText(root, "启动游戏");
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void refreshReloadsTheEditorFromTheFile() throws Exception {
        MainActivity activity = startOnConfig();

        // The file is rewritten after start; menu item bf reloads it asynchronously, so waitFor
        // polls until the decoded text appears.
        TestHost.writeConfig(folder, "[UserCustom DeviceProfile]\n+CVars=0B5734161B10151C313D2B4449\n");
        TestHost.popupItem(activity, R.id.bf);
        TestHost.waitFor(() -> editor(activity).getText().toString().endsWith("=0"));
        assertEquals("[UserCustom DeviceProfile]\n+CVars=r.MobileHDR=0", editor(activity).getText().toString());
    }

    @Test
    public void deleteAsksFirstAndOnlyConfirmDeletes() throws Exception {
        File config = TestHost.writeConfig(folder, TestHost.CONFIG);
        MainActivity activity = TestHost.startMain(config.getPath());

        // Cancelling the first request keeps the file; the second request, made through the
        // options menu with the same id, reaches the same dialog, whose red confirm button deletes
        // it.
        TestHost.popupItem(activity, R.id.bb);
        AlertDialog ask = latestDialog();
        assertNotNull(TestHost.find(TestHost.dialogView(ask), "是否删除配置文件？进游戏后即恢复默认配置!"));
        TestHost.clickText(TestHost.dialogView(ask), "取消");
        assertFalse(ask.isShowing());
        assertTrue(config.exists());

        shadowOf(activity).clickMenuItem(R.id.bb);
        AlertDialog confirm = latestDialog();
        TextView button = (TextView) TestHost.find(TestHost.dialogView(confirm), "确认");
        assertEquals(Color.RED, button.getCurrentTextColor());
        TestHost.clickText(TestHost.dialogView(confirm), "确认");
        assertFalse(config.exists());
        assertEquals("已删除！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageDialogLoadsShowsProgressAndGoesBack() throws Exception {
        MainActivity activity = startOnConfig();

        TestHost.popupItem(activity, R.id.bg);
        View page = TestHost.dialogView(latestDialog());
        WebView webView = page.findViewById(R.id.webview);
        // The page dialog opens on a fixed entry page.
        assertEquals("https://config-repo.example/entry/479607", webView.getUrl());

        TextView label = page.findViewById(R.id.llqTextView1);
        // Below 100 the label shows the percentage; at 100 it is hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals("加载中...(40%)", label.getText().toString());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, label.getVisibility());

        // Returning true means the handler loaded the link itself into the same view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://config-repo.example/next"));
        assertEquals("https://config-repo.example/next", webView.getUrl());
        // History is seeded by hand so Back has a page to return to.
        shadowOf(webView).pushEntryToHistory("https://config-repo.example/entry/479607");
        shadowOf(webView).pushEntryToHistory("https://config-repo.example/next");
        // The host's WebView does not hand keys on to its listener, so Back is handed to it here.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(webView, "getListenerInfo"), "mOnKeyListener");
        // The listener consumes Back and goes back one page, so the original URL is the entry page
        // again.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://config-repo.example/entry/479607", webView.getOriginalUrl());
    }

    @Test
    public void aboutDialogClosesWithItsButton() throws Exception {
        MainActivity activity = startOnConfig();

        TestHost.popupItem(activity, R.id.be);
        AlertDialog about = latestDialog();
        // The about text must match exactly, and its 我知道啦 button closes the dialog.
        assertNotNull(TestHost.find(TestHost.dialogView(about), "作者：示例作者\n三楼：示例用户\n有问题可以回帖反馈!"));
        TestHost.clickText(TestHost.dialogView(about), "我知道啦");
        assertFalse(about.isShowing());
    }

    @Test
    public void settingsStorePathAndRestoreTheDefault() throws Exception {
        MainActivity activity = startOnConfig();
        File other = folder.newFile("other.ini");
        // A second config file with one coded line, whose decoded form contains MaxFPS.
        Files.write(other.toPath(), "[UserCustom DeviceProfile]\n+CVars=0D573418013F292A444F49\n".getBytes("UTF-8"));

        TestHost.popupItem(activity, R.id.bd);
        AlertDialog settings = latestDialog();
        EditText path = settings.findViewById(R.id.szdcEditText1);
        // The path field's text ends with UserCustom.ini, the name of the file the test started
        // on.
        assertTrue(path.getText().toString().endsWith("UserCustom.ini"));
        path.setText(other.getPath());
        // Confirming stores the new path in lj.txt and reloads the editor from that file in the
        // background, hence waitFor.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(() -> editor(activity).getText().toString().contains("MaxFPS"));
        assertEquals(other.getPath(), FileUtils.readFile(activity, "lj.txt"));
        assertEquals("[UserCustom DeviceProfile]\n+CVars=t.MaxFPS=60", editor(activity).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.bd);
        // The neutral button restores the default path, which lies under the shared external
        // storage's Android/data folder.
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestHost.settle();
        assertTrue(FileUtils.readFile(activity, "lj.txt").startsWith("/storage/emulated/0/Android/data/"));
    }

    @Test
    public void fontSizeAppliesAtOnceAndOnNextStart() throws Exception {
        MainActivity activity = startOnConfig();

        TestHost.popupItem(activity, R.id.bd);
        SeekBar bar = latestDialog().findViewById(R.id.szdcSeekBar1);
        // The size bar starts at 13; moving it to 20 resizes the editor at once and writes 20 to
        // wz.txt.
        assertEquals(13, bar.getProgress());
        bar.setProgress(20);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics());
        assertEquals(px, editor(activity).getTextSize(), 0.01f);
        assertEquals("20", FileUtils.readFile(activity, "wz.txt"));

        // startMain(null) leaves lj.txt as it is, so the new activity starts on the same file and
        // must read the size back from wz.txt.
        assertEquals(px, editor(TestHost.startMain(null)).getTextSize(), 0.01f);
    }

    @Test
    public void swatchSetsAndStoresTheThemeColours() throws Exception {
        MainActivity activity = startOnConfig();

        TestHost.popupItem(activity, R.id.bd);
        // This row of the settings dialog opens the swatch dialog; picking ysxzLinearLayout3
        // closes it and applies color3 to the bar and its darker pair color3s to the status bar.
        latestDialog().findViewById(R.id.szdcLinearLayout1).performClick();
        AlertDialog swatches = latestDialog();
        swatches.findViewById(R.id.ysxzLinearLayout3).performClick();
        TestHost.settle();
        int color = activity.getColor(R.color.color3);
        int dark = activity.getColor(R.color.color3s);
        assertFalse(swatches.isShowing());
        assertEquals(color, background(activity.findViewById(R.id.mainbtl)));
        assertEquals(dark, activity.getWindow().getStatusBarColor());
        // Both colours are stored at indexes 0 and 1, where a fresh MainActivity finds them again.
        assertEquals(color, FileUtils.readColor(activity, 0));
        assertEquals(dark, FileUtils.readColor(activity, 1));

        MainActivity again = TestHost.startMain(null);
        assertEquals(color, background(again.findViewById(R.id.mainbtl)));
        assertEquals(dark, again.getWindow().getStatusBarColor());
    }

    @Test
    public void customColourPreviewsAndSavesIntoBothKeys() throws Exception {
        MainActivity activity = startOnConfig();

        TestHost.popupItem(activity, R.id.bd);
        latestDialog().findViewById(R.id.szdcLinearLayout1).performClick();
        // ysxzLinearLayout7 opens the custom colour dialog, whose three bars set red, green and
        // blue; the label and preview follow the bars at once.
        latestDialog().findViewById(R.id.ysxzLinearLayout7).performClick();
        AlertDialog custom = latestDialog();
        ((SeekBar) custom.findViewById(R.id.qysSeekBar1)).setProgress(10);
        ((SeekBar) custom.findViewById(R.id.qysSeekBar2)).setProgress(20);
        ((SeekBar) custom.findViewById(R.id.qysSeekBar3)).setProgress(30);
        int rgb = Color.rgb(10, 20, 30);
        assertEquals("R：10  G：20  B：30", ((TextView) custom.findViewById(R.id.qysTextView2)).getText().toString());
        assertEquals(rgb, background(custom.findViewById(R.id.qysLinearLayout1)));

        // Saving a custom colour writes the same value under both indexes, with no darker shade
        // for the status bar.
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle();
        assertEquals(rgb, FileUtils.readColor(activity, 0));
        assertEquals(rgb, FileUtils.readColor(activity, 1));
        assertEquals(rgb, background(activity.findViewById(R.id.mainbtl)));
    }
}
