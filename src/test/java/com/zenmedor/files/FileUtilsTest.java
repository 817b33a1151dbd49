/*
 * Robolectric JUnit tests that check FileUtils through its public results: the two-way character
 * code table, cutting text between start and end markers, reading a stored colour while closing
 * every stream it opens, and unpacking zip files. Zip tests build their archives and output
 * folders inside a TemporaryFolder. The colour test wraps the application context to record which
 * input streams are still open.
 */
package com.zenmedor.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /**
     * Every character here must get its own two-character code, and that code must map back to the
     * character.
     */
    private static final String KNOWN = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789=._";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void codeTableMapsEveryKnownCharacterBothWays() {
        // Set.add returns false for a code already seen, so a code shared by two characters fails
        // the test.
        Set<String> codes = new HashSet<>();
        for (char c : KNOWN.toCharArray()) {
            String code = FileUtils.mapCharToCode(String.valueOf(c));
            assertEquals(2, code.length());
            assertTrue("code used twice: " + code, codes.add(code));
            assertEquals(String.valueOf(c), FileUtils.mapCodeToChar(code));
        }
        // For input outside KNOWN, "#" and the code "#A" both give the same fixed text, while "-"
        // and "\n\n" come back unchanged.
        assertEquals("+CVars=", FileUtils.mapCharToCode("#"));
        assertEquals("+CVars=", FileUtils.mapCodeToChar("#A"));
        assertEquals("-", FileUtils.mapCharToCode("-"));
        assertEquals("\n\n", FileUtils.mapCodeToChar("\n\n"));
    }

    @Test
    public void sectionCutsNeedBothMarkers() {
        // extractWithPrefix keeps the start marker and extractBetween drops it; neither keeps the
        // end marker. For "x id=42;y" they give "id=42" and "42".
        assertEquals("id=42", FileUtils.extractWithPrefix("x id=42;y", "id=", ";"));
        assertEquals("42", FileUtils.extractBetween("x id=42;y", "id=", ";"));
        // Both must return an empty string when the start marker is missing, when the end marker
        // is missing, or when the only end marker lies before the start marker.
        assertEquals("", FileUtils.extractWithPrefix("x 42;y", "id=", ";"));
        assertEquals("", FileUtils.extractBetween("x 42;y", "id=", ";"));
        assertEquals("", FileUtils.extractWithPrefix("x id=42", "id=", ";"));
        assertEquals("", FileUtils.extractBetween(";x id=42", "id=", ";"));
    }

    @Test
    public void themeColourNeedsOnlyItsOwnFileAndClosesIt() {
        // openFileInput adds the file name here and the overridden close removes it, so any name
        // left at the end marks a stream that was never closed.
        List<String> open = new ArrayList<>();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public FileInputStream openFileInput(String name) throws FileNotFoundException {
                FileInputStream in = new FileInputStream(getFileStreamPath(name)) {
                    @Override
                    public void close() throws IOException {
                        open.remove(name);
                        super.close();
                    }
                };
                open.add(name);
                return in;
            }
        };
        // Only this file is written, so readColor must succeed with no other stored file present
        // and parse the decimal text to the int -16777216.
        FileUtils.writeFile(context, "ys.txt", "-16777216");

        assertEquals(-16777216, FileUtils.readColor(context, 0));
        assertTrue("left open: " + open, open.isEmpty());
    }

    /**
     * Arguments come in pairs of entry name and entry text, and the text is stored as UTF-8 bytes.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File zip = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipWritesNestedEntries() throws Exception {
        File target = folder.newFolder("out");
        // Names ending in "/" are folder entries with empty text. The "b/2" path has no folder
        // entries, so unzipFile must create those parent folders itself. The non-ASCII names check
        // that names and contents survive unchanged.
        File zip = zip("a/", "", "a/1/", "", "a/1/流畅", "代码说明\n", "b/2/深层", "x");

        assertTrue(FileUtils.unzipFile(zip, target.getPath() + "/"));
        assertEquals("代码说明\n", new String(Files.readAllBytes(new File(target, "a/1/流畅").toPath()), StandardCharsets.UTF_8));
        assertEquals("x", new String(Files.readAllBytes(new File(target, "b/2/深层").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unzipStopsAtAnEntryOutsideTheTarget() throws Exception {
        File target = folder.newFolder("out");

        // The first entry resolves two levels above the target, so unzipFile must return false and
        // stop before writing the later "after" entry. An absolute entry name must also return
        // false.
        assertFalse(FileUtils.unzipFile(zip("a/../../evil", "x", "after", "y"), target.getPath() + "/"));
        assertFalse(FileUtils.unzipFile(zip("/abs", "x"), target.getPath() + "/"));
        assertFalse(new File(folder.getRoot(), "evil").exists());
        assertFalse(new File(target, "after").exists());
    }
}
