/*
 * Part of the small working replacement for the outside zip library (see g): one entry, with
 * getName and isDirectory from java.util.zip.
 */
package org.a.a.a;

import java.util.zip.ZipEntry;

public class e extends ZipEntry {
    e(ZipEntry entry) {
        super(entry);
    }
}
