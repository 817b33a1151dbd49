/*
 * Small working replacement for the outside zip library: a zip file read with the given charset
 * for its entry names, handed on to java.util.zip.
 */
package org.a.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class g {
    private final ZipFile zip;

    public g(File file, String charset) throws IOException {
        zip = new ZipFile(file, Charset.forName(charset));
    }

    public Enumeration b() {
        Vector<e> entries = new Vector<>();
        for (Enumeration<? extends ZipEntry> all = zip.entries(); all.hasMoreElements(); ) {
            entries.add(new e(all.nextElement()));
        }
        return entries.elements();
    }

    public InputStream a(e entry) throws IOException {
        return zip.getInputStream(entry);
    }

    public void a() throws IOException {
        zip.close();
    }
}
