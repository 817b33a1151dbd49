/*
 * Checks the two read-only screens from the outside: the 配置文件 button must open Pzwj with the
 * file's exact text, and options-menu item bc must open Dmsm listing every unpacked code file with
 * its note.
 */
package com.galderex.alone;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.alone.MainActivity;
import com.pellazo.alone.TestHost;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Pzwj and Dmsm, opened from MainActivity as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void configFileButtonOpensPzwjWithTheWholeFile() throws Exception {
        File config = TestHost.writeConfig(folder, TestHost.CONFIG);
        MainActivity main = TestHost.startMain(config.getPath());

        TestHost.clickText(main.getWindow().getDecorView(), "配置文件");
        Pzwj pzwj = TestHost.next(main, Pzwj.class);
        assertEquals(TestHost.CONFIG, ((TextView) pzwj.findViewById(R.id.pzwjTextView1)).getText().toString());

        // Deleting the file before a second launch shows that Pzwj reads the file anew on each
        // start.
        config.delete();
        TestHost.clickText(main.getWindow().getDecorView(), "配置文件");
        pzwj = TestHost.next(main, Pzwj.class);
        assertEquals("配置文件不存在！", ((TextView) pzwj.findViewById(R.id.pzwjTextView1)).getText().toString());
    }

    @Test
    public void codeNotesItemOpensDmsmWithEveryCodeFile() throws Exception {
        MainActivity main = TestHost.startMain(TestHost.writeConfig(folder, TestHost.CONFIG).getPath());

        Shadows.shadowOf(main).clickMenuItem(com.pellazo.alone.R.id.bc);
        TestHost.settle();
        Dmsm dmsm = TestHost.next(main, Dmsm.class);
        ListView list = dmsm.findViewById(R.id.dmsmListView1);
        ListAdapter adapter = list.getAdapter();
        // 17 rows means 17 files under a to d; row 0 is the first name in sorted order of folder
        // a, and row 16 is the last file walked.
        assertEquals(17, adapter.getCount());
        Map<?, ?> first = (Map<?, ?>) adapter.getItem(0);
        assertEquals("流畅六十帧", first.get("aa"));
        assertEquals("\n关闭阴影并降低分辨率，低端机也能稳定六十帧。", first.get("bb"));
        // The last row is read through its view to check that the note reaches dmsmlbTextView2.
        TextView note = adapter.getView(16, null, list).findViewById(R.id.dmsmlbTextView2);
        assertEquals("\n麒麟机型高清画质。", note.getText().toString());
    }
}
