/*
 * Robolectric tests of the Pzdq code screen, reached as a user reaches it through MainActivity's
 * popup. open writes TestHost.CONFIG to a temporary file, starts MainActivity on it and builds the
 * Pzdq activity that was launched. openCode then passes through the folder's list dialog to one
 * code dialog, whose edit field, buttons and toasts the tests inspect. The config file is read
 * back to check what an import wrote.
 */
package com.galderex.alone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.alone.MainActivity;
import com.pellazo.alone.TestHost;
import com.ramotion.foldingcell.FoldingCell;
import com.zenmedor.files.FileUtils;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PzdqTest {
    /**
     * Readable section that the 流畅六十帧 code carries; the dialog shows it after a leading line
     * break, and its coded form is what an import writes.
     */
    private static final String SECTION = "[UserCustom DeviceProfile]\n"
            + "+CVars=t.MaxFPS=60\n+CVars=r.ShadowQuality=0\n+CVars=r.MobileContentScaleFactor=0.75";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by open so a test can read back what the dialog wrote.
     */
    private File config;

    /** MainActivity extracts pz.zip on its start; its menu item ba opens Pzdq. */
    private Pzdq open() throws Exception {
        config = TestHost.writeConfig(folder, TestHost.CONFIG);
        MainActivity main = TestHost.startMain(config.getPath());
        TestHost.popupItem(main, com.pellazo.alone.R.id.ba);
        return TestHost.next(main, Pzdq.class);
    }

    private static String text(Pzdq pzdq, int id) {
        return ((TextView) pzdq.findViewById(id)).getText().toString();
    }

    /** Taps the folder row, then the code file of that name in the list dialog. */
    private static AlertDialog openCode(Pzdq pzdq, int row, String name) {
        pzdq.findViewById(row).performClick();
        // The folder row opens a list dialog whose rows are maps with the code file name under
        // "aa", as in Dmsm.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dclbListView1);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((Map<?, ?>) adapter.getItem(i)).get("aa"))) {
                // The row view and the position i, passed also as the id, go to the item click
                // listener as a real tap would.
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        throw new AssertionError("no code file " + name);
    }

    @Test
    public void startShowsThemeAndCountsAndCellsFold() throws Exception {
        Pzdq pzdq = open();

        assertEquals(FileUtils.readColor(pzdq, 0),
                ((ColorDrawable) pzdq.findViewById(R.id.pzdqLinearLayout1).getBackground()).getColor());
        assertEquals(FileUtils.readColor(pzdq, 1), pzdq.getWindow().getStatusBarColor());
        // These counts follow from the code files MainActivity unpacks from pz.zip, so changing
        // that archive changes them.
        assertEquals("4", text(pzdq, R.id.btTextView1));
        assertEquals("流畅代码大全：4", text(pzdq, R.id.nrTextView1));
        assertEquals("2", text(pzdq, R.id.nrTextView2));
        assertEquals("高通骁龙代码大全：5", text(pzdq, R.id.nraTextView1));
        assertEquals("1", text(pzdq, R.id.nraTextView5));
        assertEquals("4", text(pzdq, R.id.btbTextView1));
        assertEquals("4", text(pzdq, R.id.btcTextView1));

        FoldingCell cell = pzdq.findViewById(R.id.folding_cella);
        cell.performClick();
        // settle lets the fold animation run to its end before isUnfolded is read; a second click
        // folds the cell back.
        TestHost.settle();
        assertTrue(cell.isUnfolded());
        cell.performClick();
        TestHost.settle();
        assertFalse(cell.isUnfolded());
    }

    @Test
    public void codeDialogCopiesConvertsAndImports() throws Exception {
        Pzdq pzdq = open();

        AlertDialog code = openCode(pzdq, R.id.nrLinearLayout1, "流畅六十帧");
        assertEquals("流畅六十帧", shadowOf(code).getTitle().toString());
        assertEquals("\n关闭阴影并降低分辨率，低端机也能稳定六十帧。", ((TextView) code.findViewById(R.id.dmbjTextView1)).getText().toString());
        EditText field = code.findViewById(R.id.dmbjEditText1);
        assertEquals("\n" + SECTION, field.getText().toString());

        // Copy takes the field as it stands, leading line break included.
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) pzdq.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\n" + SECTION, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The neutral button toggles: the first press encodes, and the second decodes back to
        // SECTION without the leading line break the dialog showed.
        code.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        String coded = MainActivity.encodeConfig(SECTION);
        assertEquals(coded, field.getText().toString());
        code.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(SECTION, field.getText().toString());

        // Import replaces only the section between [Startup] and [Other] with the coded text and
        // leaves the dialog open.
        code.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[Startup]\nLaunched=1\n\n" + coded + "\n\n[Other]\nKeep=2\n", TestHost.read(config));
        assertTrue(code.isShowing());

        // A cut-off code cannot be decoded, so the field shows the failure message instead.
        field.setText("+CVars=0B5");
        code.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("代码可能存在问题，解密失败！", field.getText().toString());
    }

    @Test
    public void importRefusesEmptyTextAndReportsAnUnwritablePath() throws Exception {
        Pzdq pzdq = open();
        AlertDialog code = openCode(pzdq, R.id.nrcLinearLayout1, "麒麟流畅");
        EditText field = code.findViewById(R.id.dmbjEditText1);

        // Text made only of line breaks and spaces counts as empty and leaves the file untouched.
        field.setText("\n \n");
        code.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("请输入配置代码!", ShadowToast.getTextOfLatestToast());
        assertEquals(TestHost.CONFIG, TestHost.read(config));

        // Pointing lj.txt at a folder makes the write fail, so the import reports 发生错误!
        FileUtils.writeFile(pzdq, "lj.txt", folder.getRoot().getPath());
        field.setText(SECTION);
        code.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("发生错误!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineButtonOpensTheWebPage() throws Exception {
        Pzdq pzdq = open();

        // The online button opens a WebView dialog, and link clicks are loaded in that same view
        // rather than handed off.
        TestHost.clickText(pzdq.getWindow().getDecorView(), "在线配置");
        WebView webView = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview);
        assertEquals("http://codesite.example/", webView.getUrl());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://codesite.example/a"));
        assertEquals("http://codesite.example/a", webView.getUrl());
    }
}
