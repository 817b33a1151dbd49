package com.pellazo.alone;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static EditText editor(MainActivity activity) {
        return activity.findViewById(R.id.mainEditText1);
    }

    @Test
    public void startShowsDecodedSectionWithHighlight() throws Exception {
        File config = TestHost.writeConfig(folder, TestHost.CONFIG);
        MainActivity activity = TestHost.startMain(config.getPath());

        Editable text = editor(activity).getText();
        assertEquals(TestHost.DECODED, text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("+CVars=", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void startWithMissingFileSaysSo() {
        MainActivity activity = TestHost.startMain(new File(folder.getRoot(), "none.ini").getPath());

        assertEquals("配置文件不存在！", editor(activity).getText().toString());
    }
}
