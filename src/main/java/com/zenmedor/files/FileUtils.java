/*
 * Static helpers for the app's private files, for cutting text between markers, for a fixed
 * two-way table between characters and short codes, and for unpacking zip archives. readFile and
 * writeFile work on files in the app's private storage through the Context. readColor,
 * configFileExists and readConfigText all build on readFile, and the last two treat the contents
 * of lj.txt as a path to a further file. mapCodeToChar and mapCharToCode look up the same pairs in
 * opposite directions. unzipFile walks the archive entries, stops at any name isRelativeEntryName
 * rejects, and places file entries through getFileCreatingDirs.
 */
package com.zenmedor.files;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class FileUtils {

    //读出文件信息
    public static String readConfigText(Context con) {
        // Stays "" when the file named in lj.txt cannot be opened or read, because the IOException
        // is swallowed with no log.
        String temp = "";
        // lj.txt holds a path, and the file at that path is what gets read, so lj.txt must be
        // written first. The stream is closed whether the read succeeds or not.
        try (FileInputStream fis = new FileInputStream(FileUtils.readFile(con, "lj.txt"))) {
            // available() is taken as the whole file length, and a single read call fills the
            // buffer.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            // Decoded with the platform default charset, which on Android is UTF-8, the same
            // charset readFile names explicitly.
            temp = new String(buffer);
        } catch (IOException e) {
        }
        return temp;
    }

    //取得对应的第几套参数
    public static int readColor(Context con, int colorSet) {
        // colorSet 0 selects the value in ys.txt, 1 the value in yss.txt, and any other number gives
        // 0.
        int result = 0;
        // Both files are read on every call, even when colorSet selects neither; a missing one
        // only logs a stack trace from inside readFile.
        String ysS1 = FileUtils.readFile(con, "ys.txt");
        String ysS2 = FileUtils.readFile(con, "yss.txt");
        // Only the selected file is parsed, so a missing or non-numeric file throws
        // NumberFormatException only when it is the one asked for (readFile returns "" for it).
        if (colorSet == 0) {
            result = Integer.parseInt(ysS1);
        } else if (colorSet == 1) {
            result = Integer.parseInt(ysS2);
        }
        return result;
    }

    /**
     * True only when lj.txt holds a path that currently exists. The path is only tested, not
     * opened, so readConfigText can still return "" later if the file cannot be read.
     */
    public static boolean configFileExists(Context con) {
        boolean exist = false;
        // Any exception, including one from the File constructor, leaves the result false.
        try {
            File configFile = new File(FileUtils.readFile(con, "lj.txt"));
            if (configFile.exists()) {
                exist = true;
            }
        } catch (Exception es) {
        }
        return exist;
    }

    //写入app-files中一个文件
    public static void writeFile(Context con, String name_file, String txt) {
        // MODE_PRIVATE replaces any earlier contents of name_file instead of appending. Any
        // failure is only logged, so a caller cannot tell that the write did not happen.
        try {
            FileOutputStream fos = con.openFileOutput(name_file, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, UTF-8 on Android, which matches the
            // decoding in readFile.
            fos.write(txt.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取app-files中一个文件
    public static String readFile(Context con, String name_file) {
        // Returned as "" when the file is missing or unreadable; readColor, configFileExists and
        // readConfigText rely on getting this instead of an exception.
        String text = "";
        try (FileInputStream fis = con.openFileInput(name_file)) {
            // The buffer is sized from available() and filled by one read. Try-with-resources
            // closes the stream on both success and failure.
            byte bytes[] = new byte[fis.available()];
            fis.read(bytes);
            text = new String(bytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return text;
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that is not empty, so children
     * must go before their parent. Stops and returns false at the first child that cannot be
     * deleted, leaving the rest in place. For a plain file it is just delete().
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean deleted=false;
        if (fileOrDirectory.isDirectory())
            for (String child: fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        deleted= fileOrDirectory.delete();
        return deleted;
    }

    //在第一个字符串中，找出第二个和第三个字符串之间的字符串，并在找出字符串前缀一次地添加第二个字符串
    public static String extractWithPrefix(String allString, String prestring, String laststring) {
        // Only the first occurrence of prestring counts. Example: allString "key=[42];", prestring
        // "[", laststring "]" gives preIndex 4, start 5, end 7, and the result "[42", with the
        // prefix put back on.
        int preIndex = allString.indexOf(prestring);
        int start = preIndex + prestring.length();
        // The search begins after prestring, so a laststring that appears before it is ignored.
        int end = allString.indexOf(laststring, start);
        // The preIndex check is needed: with preIndex -1, start is prestring.length() - 1 and a
        // later laststring could still be found.
        if ((end < start) || (preIndex == -1) || (end == -1)) {
            return "";
        } else {
            return prestring.concat(allString.substring(start, end));
        }
    }

    //在第一个字符串中，找出第二个和第三个字符串之间的字符串
    public static String extractBetween(String allString, String prestring, String laststring) {
        // Example: "a<b>c<d>" with "<" and ">" gives preIndex 1, start 2, end 3, and the result
        // "b"; the second pair is never reached.
        int preIndex = allString.indexOf(prestring);
        int start = preIndex + prestring.length();
        int end = allString.indexOf(laststring, start);
        // An empty result is ambiguous. Adjacent markers such as "<>" also give "", the same as a
        // missing marker.
        if ((end < start) || (preIndex == -1) || (end == -1)) {
            return "";
        } else {
            return allString.substring(start, end);
        }
    }

    //字符代码转字符
    public static String mapCodeToChar(String str) {
        // Matching is exact and case-sensitive on the whole string. Input that matches no entry,
        // such as a string holding several codes, is returned unchanged.
        String mapResult = str;
        // The key here is "#A", while mapCharToCode keys the same output on "#". Both yield
        // "+CVars=", so "#" sent through mapCharToCode and then back through this method gives
        // "+CVars=", not "#".
        if (str.equals("#A")) { //+CVars=
            mapResult = "+CVars=";
        } else if (str.equals("38")) { //A
            mapResult = "A";
        } else if (str.equals("3B")) { //B
            mapResult = "B";
        } else if (str.equals("3A")) { //C
            mapResult = "C";
        } else if (str.equals("3D")) { //D
            mapResult = "D";
        } else if (str.equals("3C")) { //E
            mapResult = "E";
        } else if (str.equals("3F")) { //F
            mapResult = "F";
        } else if (str.equals("3E")) { //G
            mapResult = "G";
        } else if (str.equals("31")) { //H
            mapResult = "H";
        } else if (str.equals("30")) { //I
            mapResult = "I";
        } else if (str.equals("33")) { //J
            mapResult = "J";
        } else if (str.equals("32")) { //K
            mapResult = "K";
        } else if (str.equals("35")) { //L
            mapResult = "L";
        } else if (str.equals("34")) { //M
            mapResult = "M";
        } else if (str.equals("37")) { //N
            mapResult = "N";
        } else if (str.equals("36")) { //O
            mapResult = "O";
        } else if (str.equals("29")) { //P
            mapResult = "P";
        } else if (str.equals("28")) { //Q
            mapResult = "Q";
        } else if (str.equals("2B")) { //R
            mapResult = "R";
        } else if (str.equals("2A")) { //S
            mapResult = "S";
        } else if (str.equals("2D")) { //T
            mapResult = "T";
        } else if (str.equals("2C")) { //U
            mapResult = "U";
        } else if (str.equals("2F")) { //V
            mapResult = "V";
        } else if (str.equals("2E")) { //W
            mapResult = "W";
        } else if (str.equals("21")) { //X
            mapResult = "X";
        } else if (str.equals("20")) { //Y
            mapResult = "Y";
        } else if (str.equals("23")) { //Z
            mapResult = "Z";
        } else if (str.equals("18")) { //a
            mapResult = "a";
        } else if (str.equals("1B")) { //b
            mapResult = "b";
        } else if (str.equals("1A")) { //c
            mapResult = "c";
        } else if (str.equals("1D")) { //d
            mapResult = "d";
        } else if (str.equals("1C")) { //e
            mapResult = "e";
        } else if (str.equals("1F")) { //f
            mapResult = "f";
        } else if (str.equals("1E")) { //g
            mapResult = "g";
        } else if (str.equals("11")) { //h
            mapResult = "h";
        } else if (str.equals("10")) { //i
            mapResult = "i";
        } else if (str.equals("13")) { //j
            mapResult = "j";
        } else if (str.equals("12")) { //k
            mapResult = "k";
        } else if (str.equals("15")) { //l
            mapResult = "l";
        } else if (str.equals("14")) { //m
            mapResult = "m";
        } else if (str.equals("17")) { //n
            mapResult = "n";
        } else if (str.equals("16")) { //o
            mapResult = "o";
        } else if (str.equals("09")) { //p
            mapResult = "p";
        } else if (str.equals("08")) { //q
            mapResult = "q";
        } else if (str.equals("0B")) { //r
            mapResult = "r";
        } else if (str.equals("0A")) { //s
            mapResult = "s";
        } else if (str.equals("0D")) { //t
            mapResult = "t";
        } else if (str.equals("0C")) { //u
            mapResult = "u";
        } else if (str.equals("0F")) { //v
            mapResult = "v";
        } else if (str.equals("0E")) { //w
            mapResult = "w";
        } else if (str.equals("01")) { //x
            mapResult = "x";
        } else if (str.equals("00")) { //y
            mapResult = "y";
        } else if (str.equals("03")) { //z
            mapResult = "z";
        } else if (str.equals("44")) { //=
            mapResult = "=";
        } else if (str.equals("49")) { //0
            mapResult = "0";
        } else if (str.equals("48")) { //1
            mapResult = "1";
        } else if (str.equals("4B")) { //2
            mapResult = "2";
        } else if (str.equals("4A")) { //3
            mapResult = "3";
        } else if (str.equals("4D")) { //4
            mapResult = "4";
        } else if (str.equals("4C")) { //5
            mapResult = "5";
        } else if (str.equals("4F")) { //6
            mapResult = "6";
        } else if (str.equals("4E")) { //7
            mapResult = "7";
        } else if (str.equals("41")) { //8
            mapResult = "8";
        } else if (str.equals("40")) { //9
            mapResult = "9";
        } else if (str.equals("57")) { //.
            mapResult = ".";
        } else if (str.equals("26")) { //_
            mapResult = "_";
        }
        return mapResult;
    }

    //字符转字符代码
    public static String mapCharToCode(String str) {
        // Apart from "#", each entry reverses a pair in mapCodeToChar, so one character sent
        // through this method and then mapCodeToChar comes back unchanged. Characters outside the
        // table, and strings longer than one character, are returned as given.
        String mapResult = str;
        if (str.equals("#")) { //+CVars=
            mapResult = "+CVars=";
        } else if (str.equals("A")) { //A
            mapResult = "38";
        } else if (str.equals("B")) { //B
            mapResult = "3B";
        } else if (str.equals("C")) { //C
            mapResult = "3A";
        } else if (str.equals("D")) { //D
            mapResult = "3D";
        } else if (str.equals("E")) { //E
            mapResult = "3C";
        } else if (str.equals("F")) { //F
            mapResult = "3F";
        } else if (str.equals("G")) { //G
            mapResult = "3E";
        } else if (str.equals("H")) { //H
            mapResult = "31";
        } else if (str.equals("I")) { //I
            mapResult = "30";
        } else if (str.equals("J")) { //J
            mapResult = "33";
        } else if (str.equals("K")) { //K
            mapResult = "32";
        } else if (str.equals("L")) { //L
            mapResult = "35";
        } else if (str.equals("M")) { //M
            mapResult = "34";
        } else if (str.equals("N")) { //N
            mapResult = "37";
        } else if (str.equals("O")) { //O
            mapResult = "36";
        } else if (str.equals("P")) { //P
            mapResult = "29";
        } else if (str.equals("Q")) { //Q
            mapResult = "28";
        } else if (str.equals("R")) { //R
            mapResult = "2B";
        } else if (str.equals("S")) { //S
            mapResult = "2A";
        } else if (str.equals("T")) { //T
            mapResult = "2D";
        } else if (str.equals("U")) { //U
            mapResult = "2C";
        } else if (str.equals("V")) { //V
            mapResult = "2F";
        } else if (str.equals("W")) { //W
            mapResult = "2E";
        } else if (str.equals("X")) { //X
            mapResult = "21";
        } else if (str.equals("Y")) { //Y
            mapResult = "20";
        } else if (str.equals("Z")) { //Z
            mapResult = "23";
        } else if (str.equals("a")) { //a
            mapResult = "18";
        } else if (str.equals("b")) { //b
            mapResult = "1B";
        } else if (str.equals("c")) { //c
            mapResult = "1A";
        } else if (str.equals("d")) { //d
            mapResult = "1D";
        } else if (str.equals("e")) { //e
            mapResult = "1C";
        } else if (str.equals("f")) { //f
            mapResult = "1F";
        } else if (str.equals("g")) { //g
            mapResult = "1E";
        } else if (str.equals("h")) { //h
            mapResult = "11";
        } else if (str.equals("i")) { //i
            mapResult = "10";
        } else if (str.equals("j")) { //j
            mapResult = "13";
        } else if (str.equals("k")) { //k
            mapResult = "12";
        } else if (str.equals("l")) { //l
            mapResult = "15";
        } else if (str.equals("m")) { //m
            mapResult = "14";
        } else if (str.equals("n")) { //n
            mapResult = "17";
        } else if (str.equals("o")) { //o
            mapResult = "16";
        } else if (str.equals("p")) { //p
            mapResult = "09";
        } else if (str.equals("q")) { //q
            mapResult = "08";
        } else if (str.equals("r")) { //r
            mapResult = "0B";
        } else if (str.equals("s")) { //s
            mapResult = "0A";
        } else if (str.equals("t")) { //t
            mapResult = "0D";
        } else if (str.equals("u")) { //u
            mapResult = "0C";
        } else if (str.equals("v")) { //v
            mapResult = "0F";
        } else if (str.equals("w")) { //w
            mapResult = "0E";
        } else if (str.equals("x")) { //x
            mapResult = "01";
        } else if (str.equals("y")) { //y
            mapResult = "00";
        } else if (str.equals("z")) { //z
            mapResult = "03";
        } else if (str.equals("=")) { //=
            mapResult = "44";
        } else if (str.equals("0")) { //0
            mapResult = "49";
        } else if (str.equals("1")) { //1
            mapResult = "48";
        } else if (str.equals("2")) { //2
            mapResult = "4B";
        } else if (str.equals("3")) { //3
            mapResult = "4A";
        } else if (str.equals("4")) { //4
            mapResult = "4D";
        } else if (str.equals("5")) { //5
            mapResult = "4C";
        } else if (str.equals("6")) { //6
            mapResult = "4F";
        } else if (str.equals("7")) { //7
            mapResult = "4E";
        } else if (str.equals("8")) { //8
            mapResult = "41";
        } else if (str.equals("9")) { //9
            mapResult = "40";
        } else if (str.equals(".")) { //.
            mapResult = "57";
        } else if (str.equals("_")) { //_
            mapResult = "26";
        }
        return mapResult;
    }
    /**
     * Returns true only after every entry has been written and the archive closed. On the first
     * bad name or I/O error it returns false, and entries already written stay on disk. Directory
     * entries are placed by string concatenation, while file entries go through File(parent,
     * child), so zipFilePath needs a trailing separator for both kinds to land in the same
     * directory.
     */
    public static boolean unzipFile(File zipFile, String zipFilePath) {
        ZipFile zipF = null;
        try {
            // Entry names in the archive are decoded as UTF-8.
            zipF = new ZipFile(zipFile,"UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        Enumeration<ZipEntry> em = zipF.getEntries();
        // One 1024-byte buffer is reused for every entry, which are visited in archive order.
        byte[] buffer = new byte[1024];
        while (em.hasMoreElements()) {
            ZipEntry entry = em.nextElement();
            // This check runs before anything is created for the entry, so a name that is absolute
            // or has a .. segment ends extraction at that point.
            if (!isRelativeEntryName(entry.getName())) {
                return false;
            }
            if (entry.isDirectory()) {
                String dir = zipFilePath + entry.getName();
                dir.trim();
                File mkdir = new File(dir);
                // mkdir creates only the last level, so it relies on the parent directory already
                // existing. File entries do not depend on this, because getFileCreatingDirs
                // creates their parents.
                mkdir.mkdir();
                continue;
            }
            File file = getFileCreatingDirs(zipFilePath, entry.getName());
            FileOutputStream fileOutputStream = null;
            try {
                // FileOutputStream truncates a file that already exists, so earlier contents are
                // replaced.
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return false;
            }
            OutputStream os = new BufferedOutputStream(fileOutputStream);
            InputStream is = null;
            try {
                is = new BufferedInputStream(zipF.getInputStream(entry));

                while (true) {
                    // readLen can be less than 1024, so only that many bytes are written. The loop
                    // ends when read returns -1.
                    int readLen = is.read(buffer, 0, 1024);
                    if (readLen == -1) {
                        break;
                    }
                    os.write(buffer, 0, readLen);
                }
                // Both streams are closed for each entry before the next one is opened, and
                // closing os flushes the buffered bytes to the file.
                is.close();
                os.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        }

        try {
            zipF.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rejects null, names that start with / or \, and any segment exactly equal to "..", splitting
     * on either separator. Example: "docs/../x" splits into docs, .., x and is rejected, while
     * "a..b/c" passes because none of its segments is exactly "..".
     */
    private static boolean isRelativeEntryName(String name) {
        if (name == null || name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits only on "/". Example: unzipDir "/out" and fileName "img/icons/a.png" walk parentDir
     * to /out/img/icons, create it if it is missing, and return /out/img/icons/a.png. A name with
     * no "/" is returned directly under unzipDir and nothing is created.
     */
    public static File getFileCreatingDirs(final String unzipDir, final String fileName) {
        String[] split = fileName.split("/");
        File parentDir = new File(unzipDir);
        if (split.length <= 1) {
            return new File(parentDir, fileName);
        }
        for (int i = 0; i < split.length - 1; i++) {
            String ndir = split[i];
            parentDir = new File(parentDir, ndir);
        }
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        return new File(parentDir, split[split.length - 1]);
    }

	
}
