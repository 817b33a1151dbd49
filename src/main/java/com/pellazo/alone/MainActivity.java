/*
 * Runs a single-screen editor for the [UserCustom DeviceProfile] section of an external ini file
 * whose path is kept in the private file lj.txt, converting that section between its stored form
 * and readable text with decodeConfig and encodeConfig. Loading runs on a worker thread
 * (ConfigLoader), which reads the file, cuts out the section, decodes it and posts the text to the
 * UI thread. Saving (dje) replaces that same section inside the full file text and writes it back
 * through saveConfig. Small private text files hold the settings that onCreate reads back: lj.txt
 * holds the path, ys.txt and yss.txt the background and status bar colors as decimal ints, and
 * wz.txt the editor font size. A popup menu, mirrored by the options menu, opens a settings
 * dialog, a color picker, a web page and other screens; sizeLayout must be set by
 * showSettingsDialog before any theme option writes to it.
 */
package com.pellazo.alone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.galderex.alone.Dmsm;
import com.galderex.alone.Pzdq;
import com.galderex.alone.Pzwj;
import com.zenmedor.files.FileUtils;

import helper.DisplayHelper;
import net.lemonsoft.lemonhello.e;
import net.lemonsoft.lemonhello.p;

public class MainActivity extends Activity {
    /**
     * Fallback path written to lj.txt on first launch and by the settings dialog's restore button;
     * saveConfig, the delete action and the settings dialog read the path from lj.txt, not from
     * this field.
     */
    private String defaultConfigPath = "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
    /**
     * A single watcher instance is attached once in onCreate; it keeps beforeLength and cursor
     * between its own callbacks, so it belongs to editText alone.
     */
    private TextWatcher textWatcher = new ColorSpanTextWatcher();

    private EditText editText;//代码输入框
    /**
     * sizeLayout stays null until showSettingsDialog runs; the theme options write to it, which
     * works because they can only be reached from inside that dialog.
     */
    private LinearLayout mainLayout,sizeLayout;//程序背景区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayHelper.init(this, "com.aide.ui");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // verifySignature compares a hash of the package signature with a fixed value; on a
        // mismatch the activity is asked to finish.
        if (!verifySignature()) {
            finish();
        }
        // Kept in a field because the theme options, the menu transitions and applyThemeColor all
        // recolor or animate this layout.
        mainLayout = (LinearLayout) findViewById(R.id.mainbtl);

        editText = (EditText) findViewById(R.id.mainEditText1);

        // 设置焦点取消
        editText.clearFocus();
        // Multi-line but without wrapping: long config lines scroll sideways instead of breaking,
        // so each entry stays on one visual line.
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(true);
        // Attached before any setText in this method, so the missing-file message and the text
        // that ConfigLoader loads both pass through the +CVars= highlighting.
        editText.addTextChangedListener(textWatcher);


        View imageView = findViewById(R.id.caidan);
        View linearLayout = findViewById(R.id.mainLinearLayout1);

        // The caidan view is only the trigger; the popup is anchored at mainLinearLayout1, which
        // is handed to the listener here.
        imageView.setOnClickListener(new MenuClickListener(linearLayout));

        String configPath = FileUtils.readFile(this, "lj.txt");
        // An empty read counts as unset, so the first launch stores defaultConfigPath and later
        // reads of lj.txt return a path.
        if (configPath.equals("")) FileUtils.writeFile(this, "lj.txt", defaultConfigPath);

        String ys = FileUtils.readFile(this, "ys.txt");
        String yss = FileUtils.readFile(this, "yss.txt");
        // A theme is applied only when both colors are present; if either is missing the resource
        // colors are stored but not applied now, so the layout keeps its XML colors until the next
        // launch.
        if (ys.equals("") || yss.equals("")) {
            int colorPrimary = getResources().getColor(R.color.colorPrimary);
            int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
            FileUtils.writeFile(this, "ys.txt" , colorPrimary + "");
            FileUtils.writeFile(this, "yss.txt", colorPrimaryDark + "");
        } else {
            // Colors are stored as signed decimal ints: opaque black, 0xFF000000, is saved as
            // -16777216, and Integer.parseInt reads that back unchanged.
            int primaryColor = Integer.parseInt(ys);
            int primaryDarkColor = Integer.parseInt(yss);
            setStatusBarColor(primaryDarkColor);
            mainLayout.setBackgroundColor(primaryColor);
        }

        // When FileUtils.configFileExists reports false, the editor gets a message and no
        // background load is started.
        if (!FileUtils.configFileExists(this)) {
            editText.setText("配置文件不存在！");
        } else {
            reloadConfig();
        }

        String wz = FileUtils.readFile(this, "wz.txt");
        // wz.txt holds the size in sp picked on the settings bar, 0 to 30; when it is unset, the
        // layout's own text size stays.
        if (!wz.equals("")) {
            int fontSize = Integer.parseInt(wz);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
        }

        //从 assets 复制并解压 pz.zip
        extractPzZip();
    }

    //从 assets 复制 pz.zip 到应用目录并解压
    private void extractPzZip() {
        // pz.zip is copied out of the APK's assets only while no copy exists in the files
        // directory, so the copy and the unzip below run only until that file is present.
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String zipPath = getApplicationContext().getFilesDir().getAbsolutePath()+"/pz.zip";
        File pzZip = new File(zipPath);
        if (!pzZip.exists()){
            try {
                inputStream = this.getAssets().open("pz.zip");
                fileOutputStream = new FileOutputStream(pzZip);
                // Copies in 1024-byte blocks; read returns -1 at the end of the stream, and each
                // write uses len, so the last short block is written without padding.
                byte[] buffer=new byte[1024];
                int len=-1;
                while (((len=inputStream.read(buffer))!=-1)){
                    fileOutputStream.write(buffer,0,len);
                }
                fileOutputStream.flush();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (inputStream!=null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream!=null){
                    try {
                        fileOutputStream.close();
                        // Unzipping sits in finally after the output stream is closed, so all
                        // written bytes are on disk before FileUtils.unzipFile reads them; it is
                        // skipped when the output stream was never opened.
                        FileUtils.unzipFile(new File(zipPath),getApplicationContext().getFilesDir().getAbsolutePath()+"/");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource as the caidan popup, so both offer identical items.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Delegates through a throwaway MenuClickListener; its null anchor is never read because only
     * the inner item listener is used, and that listener returns false for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The options menu items do what the same items of the caidan popup do.
        return new MenuClickListener(null).new PopupMenuItemListener().onMenuItemClick(item);
    }

    private void reloadConfig() {
        // Each call starts a new thread, so quick repeated reloads can run side by side, and
        // whichever posts its result last sets the editor text.
        new Thread(new ConfigLoader()).start();
    }

    /**
     * Overwrites the whole file at the path in lj.txt with s, encoded by getBytes() in the
     * platform default charset, on the calling thread.
     */
    private void saveConfig(String s) {
        File file;
        FileOutputStream fileOutputStream = null;
        try {
            String configPath = FileUtils.readFile(this, "lj.txt");
            file = new File(configPath);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(s.getBytes());
            fileOutputStream.close();
            // The success bubble is shown only after close() returns, so a failure while closing
            // still lands in the error branch.
            net.lemonsoft.lemonbubble.a_2.a(MainActivity.this, "保存成功！", 1000);
        } catch (Exception e) {
            net.lemonsoft.lemonbubble.a_2.b(MainActivity.this, "发生错误!", 1000);
            e.printStackTrace();
            // The stream is closed here only on failure; on success it was already closed inside
            // the try block.
            if (fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    //文本框添加变色
    class ColorSpanTextWatcher implements TextWatcher{
        /**
         * Length of the text just before a change; afterTextChanged compares the new length
         * against it.
         */
        int beforeLength = 0;

        /**
         * Selection start recorded in beforeTextChanged and put back after the highlighted text
         * replaces the old text.
         */
        int cursor = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //记录数据的长度
            beforeLength = s.length();
            //获取光标位置
            cursor = editText.getSelectionStart();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //判断数据长度的变化，如果改变接着执行
            if(beforeLength == s.toString().length()) return;

            String str = s.toString();

            SpannableString spannableString = new SpannableString(str);

            // The backslashes escape + and = for the regex; in "+CVars=r.A=1" offsets 0 to 7 (end
            // exclusive) are colored and the rest is not.
            Pattern pattern = Pattern.compile("\\+CVars\\=");
            Matcher matcher = pattern.matcher(str);

            while(matcher.find()){
                int start = matcher.start();
                int end = matcher.end();

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge of a match from
                // taking on the color; the spans are rebuilt on the next length change anyway.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Replacing the whole text resets the selection, which is why the cursor is restored
            // next. Because setText re-enters beforeTextChanged, the cursor field then holds the
            // selection as it stood when setText began, not the value recorded before the user's
            // edit.
            editText.setText(spannableString);
            //将光标放回原来的位置
            Selection.setSelection(editText.getText(),cursor);
        }
    }

    /**
     * Background job started by reloadConfig: file reading, section extraction and decoding run
     * off the UI thread, and only the final setText is posted back. Any exception is printed and
     * dropped, so the editor keeps its old text.
     */
    class ConfigLoader implements Runnable {
        @Override
        public void run() {
            try {
                // Two newlines are appended so that the "\n\n" passed to extractWithPrefix is
                // present in the text, even when the file does not end with a blank line.
                String origin = FileUtils.readConfigText(MainActivity.this) + "\n\n";
                String configHeader = "[UserCustom DeviceProfile]";
                // extractWithPrefix gets the header and the blank-line terminator; decodeConfig
                // then strips the header itself and puts it back on its own first line.
                origin = FileUtils.extractWithPrefix(origin, configHeader, "\n\n");
                // A decoding failure does not throw here: decodeConfig returns its fixed error
                // message, and that message is what the editor shows.
                origin = decodeConfig(origin);
                // Views may only be touched on the UI thread, hence the post instead of a direct
                // setText from the worker.
                runOnUiThread(new ShowConfigTask(origin));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Carries the decoded text from the worker thread to the UI thread; the final field gives
         * each posted task its own value.
         */
        class ShowConfigTask implements Runnable {
            private final String text;

            ShowConfigTask(String text) {
                this.text = text;
            }

            @Override
            public void run() {
                editText.setText(this.text);
            }
        }
    }

    /**
     * Toggle button: text containing "r." is taken as plain config and encoded, anything else as
     * stored text and decoded. For example "+CVars=r.A=1" contains "r.", so it is encoded and the
     * result replaces the editor text; empty text does nothing.
     */
    public void dja(View view) {
        String origin = editText.getText().toString();
        if (origin.equals("")) {
            return;
        }

        if (origin.indexOf("r.") != -1) {
            origin = MainActivity.encodeConfig(origin);
            editText.setText(origin);
        } else {
            origin = MainActivity.decodeConfig(origin);
            editText.setText(origin);
        }
    }

    /**
     * Copies the whole editor text through the legacy ClipboardManager.setText and confirms with a
     * short toast.
     */
    public void djb(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(editText.getText());
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }

    public void djc(View view) {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = myClipboard.getPrimaryClip();
        // Null or empty clip data leaves the editor unchanged.
        if (clipData == null || clipData.getItemCount() == 0) {
            return;
        }
        // Only the first clip item is used, and it replaces the whole editor content. An item
        // without text, such as a URI or an intent, leaves the editor untouched too.
        CharSequence text = clipData.getItemAt(0).getText();
        if (text == null) {
            return;
        }
        editText.setText(text.toString());
    }

    /**
     * Opens Pzwj when the transition started in djd calls back.
     */
    class LaunchPzwjAction implements ColorTransition.Callback {
        @Override
        public void onAction() {
            Intent intent = new Intent(MainActivity.this, Pzwj.class);
            startActivity(intent);
        }
    }

    /**
     * Runs a ColorTransition from the tapped view, colored with FileUtils.readColor(this, 0), and
     * opens Pzwj from its callback.
     */
    public void djd(View view) {
        ColorTransition.attach(this, view)
                .setColor(FileUtils.readColor(this, 0))
                .go(new LaunchPzwjAction());
    }

    public void dje(View view) {
        // Blank and whitespace-only lines are dropped first: (?m) lets ^ and $ match at each line,
        // and the line's \n or \r\n goes with it, so "a\n\n  \nb" becomes "a\nb".
        String origin = editText.getText().toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");

        String configHeader = "[UserCustom DeviceProfile]";
        String section = FileUtils.readConfigText(this) + "\n\n";
        // section is rebuilt the same way ConfigLoader builds it, from the current file, so the
        // exact old text can be found and replaced below.
        section = FileUtils.extractWithPrefix(section, configHeader, "\n\n");

        if (origin.equals("")) {
            net.lemonsoft.lemonbubble.a_2.b(MainActivity.this, "请输入配置代码!", 1500);
            return;
        }

        // Text with CJK ideographs is refused before anything is written.
        if (MainActivity.containsChinese(origin)) {
            net.lemonsoft.lemonbubble.a_2.b(MainActivity.this, "含有中文!", 1500);
        } else {
            // Same "r." rule as dja: plain config is encoded before saving, text without "r." is
            // saved as typed. In both branches String.replace swaps every occurrence of the old
            // section in the full file text; when the section is not found, the file is written
            // back unchanged.
            if (origin.indexOf("r.") != -1) {
                origin = MainActivity.encodeConfig(origin);
                String input = FileUtils.readConfigText(this);
                input = input.replace(section, origin);
                saveConfig(input);
            } else {
                String input = FileUtils.readConfigText(this);
                input = input.replace(section, origin);
                saveConfig(input);
            }
        }
    }

    /**
     * Looks for a character in U+4E00 to U+9FA5, the main CJK Unified Ideographs block; the first
     * hit returns true, so "r.A=1" and the empty string both give false.
     */
    public static boolean containsChinese(String s) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(s);
        if (m.find()) return true;//含有中文
        return false;//不含有中文
    }

    public void yunxing(View view) {
        PackageManager manager = getPackageManager();
        // Starts the app with the hard-coded package name through its launcher intent, or shows a
        // toast when that package is not installed.
        if(isPackageInstalled("com.tencent.tmgp.pubgmhd")){
            Intent intent = manager.getLaunchIntentForPackage("com.tencent.tmgp.pubgmhd");
            startActivity(intent);
        }else{
            Toast.makeText(this,"该应用没有安装",Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package; that is caught,
            // packageInfo stays null and the method returns false.
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns the stored form into readable text two characters at a time: after the header and
     * blank lines are removed, each +CVars= becomes the two-character code #A and each \n becomes
     * \n\n, so the text is meant to split into whole pairs for FileUtils.mapCodeToChar.
     */
    public static String decodeConfig(String input) {
        String temp = input;
        temp = temp.replace("[UserCustom DeviceProfile]", "");
        temp = temp.replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
        temp = temp.replaceAll("\\+CVars\\=", "#A");
        // Doubling the newline keeps pairs aligned: "ab\ncd" becomes "ab\n\ncd", read as "ab",
        // "\n\n", "cd", so the newline is its own pair.
        temp = temp.replaceAll("\n", "\n\n");
        StringWriter stringWriter = new StringWriter();
        try {
            // An odd total length makes the last substring(i, i + 2) run past the end and throw;
            // for length 5 that is substring(4, 6), which the catch below turns into the error
            // message.
            for (int i = 0; i < temp.length(); i += 2) {
                String sub = temp.substring(i, i + 2);
                stringWriter.write(FileUtils.mapCodeToChar(sub));
            }
        } catch (Exception e) {
            // Any failure in chunking or in mapCodeToChar returns this fixed message instead of
            // throwing. Callers put the message straight into the editor.
            temp = "代码可能存在问题，解密失败！";
            return temp;
        }
        // The header goes back on its own first line and blank lines left by the mapping are
        // removed, so a successful decode always starts with [UserCustom DeviceProfile].
        temp = "[UserCustom DeviceProfile]\n" + stringWriter.toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
        return temp;
    }

    /**
     * Builds the stored form one character at a time: the header is removed, each +CVars= becomes
     * a single #, and every character, newlines included, goes through FileUtils.mapCharToCode.
     * There is no catch here, so any exception from the mapping reaches dja or dje.
     */
    public static String encodeConfig(String input) {
        String temp = input;
        temp = temp.replace("[UserCustom DeviceProfile]", "");
        temp = temp.replaceAll("\\+CVars\\=", "#");
        StringWriter stringWriter = new StringWriter();
        for (int i = 0; i < temp.length(); i++) {
            String sub = temp.substring(i, i + 1);
            stringWriter.write(FileUtils.mapCharToCode(sub));
        }
        // The header is put back on its own first line and blank lines are removed from the mapped
        // output.
        temp = "[UserCustom DeviceProfile]\n"+stringWriter.toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
        return temp;
    }

    /**
     * 检测签名是否正确
     */
    private boolean verifySignature() {
        // Hashes the character form of the first signing certificate with md5 and compares it with
        // a fixed hex string; a mismatch or a missing package leaves the result false.
        boolean result = false;
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            String signatureStr = packageInfo.signatures[0].toCharsString();
            //MD5监测，可以在程序运行时检测到程序是否被二次打包或者篡改
            if (MainActivity.md5(signatureStr).equals("5bf0f3d1bc2446a799bc994e21a96009")) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * MD5
     */
    public static String md5(String string) {
        // Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex digits.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are wrapped unchecked, since every Java platform must
            // provide MD5 and UTF-8.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // toHexString drops leading zeros, so a byte below 0x10 gets an explicit "0": 0x0A
            // gives "0a", not "a". Masking with 0xFF turns a negative byte such as -1 into 255,
            // giving "ff" instead of "ffffffff".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Builds the editor settings dialog: the path field filled from lj.txt, a font size bar and a
     * color swatch that opens the theme picker. The swatch is stored in sizeLayout so the theme
     * options can recolor it.
     */
    private void showSettingsDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View sizeView = layoutInflater.inflate(R.layout.szdc, (ViewGroup) findViewById(R.id.szdcLinearLayout2));
        final EditText editText = (EditText) sizeView.findViewById(R.id.szdcEditText1);
        final TextView textView = (TextView) sizeView.findViewById(R.id.szdcTextView1);
        SeekBar seekBar = (SeekBar) sizeView.findViewById(R.id.szdcSeekBar1);
        // Max 30 sp; the value picked is what onCreate later applies from wz.txt.
        seekBar.setMax(30);
        sizeLayout = (LinearLayout) sizeView.findViewById(R.id.szdcLinearLayout1);

        String configPath = FileUtils.readFile(this, "lj.txt");
        editText.setText(configPath);
        sizeLayout.setBackgroundColor(FileUtils.readColor(this,0));
        //初始化
        String wz = FileUtils.readFile(this, "wz.txt");
        // setProgress runs before the listener is attached below, so opening the dialog neither
        // rewrites wz.txt nor resizes the editor. With no saved size the bar starts at 13 and the
        // label keeps its layout text.
        if (!wz.equals("")) {
            textView.setText(wz);
            int fontSize = Integer.parseInt(wz);
            seekBar.setProgress(fontSize);
        }else seekBar.setProgress(13);

        //seekBar监听
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(textView));

        sizeLayout.setOnClickListener(new ThemeColorPicker());

        // Save stores the typed path and reloads, the neutral button restores defaultConfigPath
        // and reloads, and cancel only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(sizeView)
                .setPositiveButton("保存", new SaveConfigClickListener(editText))
                .setNeutralButton("恢复", new RestoreDefaultClickListener())
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        // Clearing these flags after show() lets the path field take soft keyboard input, and the
        // soft input mode asks for the keyboard to be visible.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Writes the path field to lj.txt exactly as typed, then reloads the editor from that path.
     */
    class SaveConfigClickListener implements DialogInterface.OnClickListener {
        private final EditText input;

        SaveConfigClickListener(EditText input) {
            this.input = input;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String inputText = this.input.getText().toString();
            FileUtils.writeFile(MainActivity.this, "lj.txt", inputText);
            reloadConfig();
            net.lemonsoft.lemonbubble.a_2.a(MainActivity.this, "保存成功！", 1000);
        }
    }

    /**
     * Puts defaultConfigPath back in lj.txt and reloads the editor from it.
     */
    class RestoreDefaultClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
           FileUtils.writeFile(MainActivity.this, "lj.txt", defaultConfigPath);
           reloadConfig();
           net.lemonsoft.lemonbubble.a_2.a(MainActivity.this, "已恢复默认路径！", 1000);
        }
    }

    /**
     * Opens the main popup menu anchored at the view given to the constructor, using the same menu
     * resource as the options menu.
     */
    class MenuClickListener implements View.OnClickListener {
        private final View anchor;

        MenuClickListener(View contentView) {
            this.anchor = contentView;
        }

        @Override
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(MainActivity.this, anchor);
            getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener());
        }

        /**
         * Handles both popup and options-menu items: ba and bc run a transition on mainLayout
         * before opening another screen, bf reloads, bb asks before deleting, bd opens the
         * settings dialog, bg shows a page in a dialog and be shows a notice. It returns false for
         * every item, handled or not.
         */
        class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.ba:
                        ColorTransition.attach(MainActivity.this, mainLayout)
                                .setColor(FileUtils.readColor(MainActivity.this, 0))
                                .go(new LaunchPzdqAction());
                        break;

                    case R.id.bc:
                        ColorTransition.attach(MainActivity.this, mainLayout)
                                .setColor(FileUtils.readColor(MainActivity.this, 0))
                                .go(new LaunchDmsmAction());
                        break;

                    case R.id.bf:
                        //刷新
                        reloadConfig();
                        break;

                    case R.id.bb://删除配置文件
                        // Only the second button, drawn with Color.RED and given
                        // DeleteConfigAction, deletes; the first one closes through
                        // CancelDialogAction.
                        net.lemonsoft.lemonhello.a_2.a("提示", "是否删除配置文件？进游戏后即恢复默认配置!")
                                .a(new net.lemonsoft.lemonhello.c[]{new net.lemonsoft.lemonhello.c("取消", new CancelDialogAction())})
                                .a(new net.lemonsoft.lemonhello.c[]{new net.lemonsoft.lemonhello.c("确认", Color.RED, new DeleteConfigAction())})
                                .a(MainActivity.this);
                        break;

                    case R.id.bd://编辑器设置
                        showSettingsDialog();
                        break;

                    case R.id.bg://打开网页
                        // Opens the fixed page inside a dialog through showWebPage.
                        showWebPage("https://config-repo.example/entry/479607");
                        break;

                    case R.id.be://关于软件
                        // Notice with a single button whose action is CloseDialogAction.
                        new e().a("提示")
                                .b("作者：示例作者\n三楼：示例用户\n有问题可以回帖反馈!")
                                .a(new net.lemonsoft.lemonhello.c[]{new net.lemonsoft.lemonhello.c("我知道啦", new CloseDialogAction())})
                                .a(MainActivity.this);
                        break;

                    default:
                        break;
                }
                return false;
            }

            /**
             * Calls c() on the dialog it is given and nothing else; CancelDialogAction has the
             * same body.
             */
            class CloseDialogAction implements net.lemonsoft.lemonhello.b.a_2 {
                @Override
                public void a(p dialog, e builder, net.lemonsoft.lemonhello.c button) {
                    dialog.c();
                }
            }

            class CancelDialogAction implements net.lemonsoft.lemonhello.b.a_2 {
                @Override
                public void a(p dialog, e builder, net.lemonsoft.lemonhello.c button) {
                    dialog.c();
                }
            }

            /**
             * Calls c() on the dialog first, then passes the file at the path in lj.txt to
             * FileUtils.deleteRecursive; the bubble is shown whatever the deletion did, since no
             * result is checked.
             */
            class DeleteConfigAction implements net.lemonsoft.lemonhello.b.a_2 {
                @Override
                public void a(p dialog, e builder, net.lemonsoft.lemonhello.c button) {
                    dialog.c();
                    String configPath = FileUtils.readFile(MainActivity.this, "lj.txt");
                    File file = new File(configPath);
                    FileUtils.deleteRecursive(file);
                    net.lemonsoft.lemonbubble.a_2.a(MainActivity.this, "已删除！", 1000);
                }
            }

            /**
             * Opens Dmsm when the menu's transition calls back.
             */
            class LaunchDmsmAction implements ColorTransition.Callback {
                @Override
                public void onAction() {
                    Intent intent = new Intent(MainActivity.this, Dmsm.class);
                    startActivity(intent);
                }
            }

            /**
             * Opens Pzdq when the menu's transition calls back.
             */
            class LaunchPzdqAction implements ColorTransition.Callback {
                @Override
                public void onAction() {
                    Intent intent = new Intent(MainActivity.this, Pzdq.class);
                    startActivity(intent);

                }
            }
        }
    }

    /**
     * Live font size: each progress change updates the label, writes wz.txt and resizes the editor
     * at once, so a drag can write the file once for every step it passes.
     */
    class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        private final TextView sizeLabel;

        FontSizeSeekListener(TextView sizeLabel) {
            this.sizeLabel = sizeLabel;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sizeLabel.setText(progress + "");
            FileUtils.writeFile(MainActivity.this, "wz.txt", progress + "");

            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Empty callback for transitions that only recolor the layout.
     */
    class NoAction implements ColorTransition.Callback {
        @Override
        public void onAction() {}
    }

    /**
     * Runs the recolor animation on mainLayout with the given color and nothing afterwards.
     */
    private void applyThemeColor(int theme) {
        ColorTransition.attach(MainActivity.this, mainLayout)
                .setColor(theme)
                .go(new NoAction());
    }
    /**
     * Opens a dialog of 20 swatches from the settings dialog: 19 fixed theme pairs, plus swatch 7,
     * which opens the custom RGB picker.
     */
    class  ThemeColorPicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View themeView = layoutInflater.inflate(R.layout.ysxz, (ViewGroup) findViewById(R.id.ysxzLinearLayout));

            LinearLayout colorLayout1 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout1);
            LinearLayout colorLayout2 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout2);
            LinearLayout colorLayout3 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout3);
            LinearLayout colorLayout4 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout4);
            LinearLayout colorLayout5 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout5);
            LinearLayout colorLayout6 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout6);
            LinearLayout colorLayout7 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout7);
            LinearLayout colorLayout8 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout8);
            LinearLayout colorLayout9 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout9);
            LinearLayout colorLayout10 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout10);
            LinearLayout colorLayout11 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout11);
            LinearLayout colorLayout12 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout12);
            LinearLayout colorLayout13 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout13);
            LinearLayout colorLayout14 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout14);
            LinearLayout colorLayout15 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout15);
            LinearLayout colorLayout16 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout16);
            LinearLayout colorLayout17 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout17);
            LinearLayout colorLayout18 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout18);
            LinearLayout colorLayout19 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout19);
            LinearLayout colorLayout20 = (LinearLayout)themeView.findViewById(R.id.ysxzLinearLayout20);

            // The picker dialog is passed to every option so each can close it after applying its
            // color.
            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setView(themeView)
                    .create();

            alertDialog.show();

            colorLayout1.setOnClickListener(new ThemeColorOption1(alertDialog));
            colorLayout2.setOnClickListener(new ThemeColorOption2(alertDialog));
            colorLayout3.setOnClickListener(new ThemeColorOption3(alertDialog));
            colorLayout4.setOnClickListener(new ThemeColorOption4(alertDialog));
            colorLayout5.setOnClickListener(new ThemeColorOption5(alertDialog));
            colorLayout6.setOnClickListener(new ThemeColorOption6(alertDialog));
            colorLayout8.setOnClickListener(new ThemeColorOption8(alertDialog));
            colorLayout9.setOnClickListener(new ThemeColorOption9(alertDialog));
            colorLayout10.setOnClickListener(new ThemeColorOption10(alertDialog));
            colorLayout11.setOnClickListener(new ThemeColorOption11(alertDialog));
            colorLayout12.setOnClickListener(new ThemeColorOption12(alertDialog));
            colorLayout13.setOnClickListener(new ThemeColorOption13(alertDialog));
            colorLayout14.setOnClickListener(new ThemeColorOption14(alertDialog));
            colorLayout15.setOnClickListener(new ThemeColorOption15(alertDialog));
            colorLayout16.setOnClickListener(new ThemeColorOption16(alertDialog));
            colorLayout17.setOnClickListener(new ThemeColorOption17(alertDialog));
            colorLayout18.setOnClickListener(new ThemeColorOption18(alertDialog));
            colorLayout19.setOnClickListener(new ThemeColorOption19(alertDialog));
            colorLayout20.setOnClickListener(new ThemeColorOption20(alertDialog));
            // Swatch 7 is the custom color entry and has no fixed resource pair.
            colorLayout7.setOnClickListener(new CustomColorListener(alertDialog));

        }

        /**
         * Each fixed option follows one pattern: colorN fills the main layout and the settings
         * swatch and is animated by applyThemeColor, colorNs goes to the status bar, and both are
         * saved to ys.txt and yss.txt; the other options differ only in their resource pair.
         */
        class ThemeColorOption1 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption1(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color1);
                int cos = getResources().getColor(R.color.color1s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                // Both files are written together, keeping onCreate's rule that a theme is
                // restored only when ys.txt and yss.txt are both set.
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption2 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption2(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color2);
                int cos = getResources().getColor(R.color.color2s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption3 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption3(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color3);
                int cos = getResources().getColor(R.color.color3s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption4 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption4(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color4);
                int cos = getResources().getColor(R.color.color4s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption5 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption5(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color5);
                int cos = getResources().getColor(R.color.color5s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption6 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption6(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color6);
                int cos = getResources().getColor(R.color.color6s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption8 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption8(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color8);
                int cos = getResources().getColor(R.color.color8s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption9 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption9(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color9);
                int cos = getResources().getColor(R.color.color9s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption10 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption10(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color10);
                int cos = getResources().getColor(R.color.color10s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption11 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption11(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color11);
                int cos = getResources().getColor(R.color.color11s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption12 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption12(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color12);
                int cos = getResources().getColor(R.color.color12s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption13 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption13(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color13);
                int cos = getResources().getColor(R.color.color13s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption14 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption14(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color14);
                int cos = getResources().getColor(R.color.color14s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption15 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption15(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color15);
                int cos = getResources().getColor(R.color.color15s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption16 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption16(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color16);
                int cos = getResources().getColor(R.color.color16s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption17 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption17(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color17);
                int cos = getResources().getColor(R.color.color17s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption18 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption18(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color18);
                int cos = getResources().getColor(R.color.color18s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption19 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption19(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color19);
                int cos = getResources().getColor(R.color.color19s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        class ThemeColorOption20 implements View.OnClickListener{
            private final AlertDialog alertDialog;
            ThemeColorOption20(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                int co = getResources().getColor(R.color.color20);
                int cos = getResources().getColor(R.color.color20s);
                setStatusBarColor(cos);
                mainLayout.setBackgroundColor(co);
                sizeLayout.setBackgroundColor(co);
                applyThemeColor(co);
                FileUtils.writeFile(MainActivity.this, "ys.txt" , co + "");
                FileUtils.writeFile(MainActivity.this, "yss.txt", cos + "");
                alertDialog.dismiss();
            }
        }
        /**
         * Opens an RGB editor dialog and closes the swatch picker; the preview starts at black,
         * shown as -16777216, and the value saved is the integer text in the first text view.
         */
        class CustomColorListener implements View.OnClickListener{
            private final AlertDialog alertDialog;
            CustomColorListener(AlertDialog alertDialog){
                this.alertDialog=alertDialog;
            }
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = getLayoutInflater();
                View qysView = layoutInflater.inflate(R.layout.qys, (ViewGroup) findViewById(R.id.qysLinearLayout));
                LinearLayout linearLayout = (LinearLayout)qysView.findViewById(R.id.qysLinearLayout1);
                TextView textView = (TextView)qysView.findViewById(R.id.qysTextView1);
                TextView rgbView = (TextView)qysView.findViewById(R.id.qysTextView2);
                SeekBar seekBar1 = (SeekBar)qysView.findViewById(R.id.qysSeekBar1);
                SeekBar seekBar2 = (SeekBar)qysView.findViewById(R.id.qysSeekBar2);
                SeekBar seekBar3 = (SeekBar)qysView.findViewById(R.id.qysSeekBar3);

                // 255 is the top of each 8-bit channel that Color.rgb takes.
                seekBar1.setMax(255);
                seekBar2.setMax(255);
                seekBar3.setMax(255);

                linearLayout.setBackgroundColor(Color.rgb(0,0,0));
                textView.setText(""+Color.rgb(0,0,0));
                rgbView.setText("R："+0+"  G："+0+"  B："+0);

                // Each bar's listener reads the other two bars, so the preview always combines all
                // three channels. The red listener gets green then blue, the green one red then
                // blue, and the blue one green then red, matching how each reads its fields.
                seekBar1.setOnSeekBarChangeListener(new RedSeekListener(seekBar2,seekBar3,linearLayout,textView,rgbView));
                seekBar2.setOnSeekBarChangeListener(new GreenSeekListener(seekBar1,seekBar3,linearLayout,textView,rgbView));
                seekBar3.setOnSeekBarChangeListener(new BlueSeekListener(seekBar2,seekBar1,linearLayout,textView,rgbView));

                //对话框
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                        .setView(qysView)
                        .setTitle("自定义颜色")
                        .setPositiveButton("保存",new CustomColorSaveListener(textView))
                        .setNegativeButton("取消",null)
                        .create();
                alertDialog.show();
                // this.alertDialog is the swatch picker, not the RGB dialog just shown; the picker
                // is dismissed once the new dialog is up.
                this.alertDialog.dismiss();
            }

            /**
             * Red bar: its progress is combined with the other two; r 255, g 0, b 0 gives
             * Color.rgb 0xFFFF0000, shown as -65536.
             */
            class RedSeekListener implements SeekBar.OnSeekBarChangeListener{
                private final SeekBar seekBar2;
                private final SeekBar seekBar3;
                private final LinearLayout linearLayout;
                private final TextView textView;
                private final TextView rgbView;
                RedSeekListener(SeekBar seekBar2,SeekBar seekBar3,LinearLayout linearLayout,TextView textView,TextView rgbView){
                    this.seekBar2=seekBar2;
                    this.seekBar3=seekBar3;
                    this.linearLayout=linearLayout;
                    this.textView=textView;
                    this.rgbView=rgbView;

                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int r = progress;
                    int g = seekBar2.getProgress();
                    int b = seekBar3.getProgress();
                    linearLayout.setBackgroundColor(Color.rgb(r,g,b));
                    textView.setText(""+Color.rgb(r,g,b));
                    rgbView.setText("R："+r+"  G："+g+"  B："+b);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            }
            /**
             * Green bar: its field seekBar2 holds the red bar and seekBar3 the blue bar.
             */
            class GreenSeekListener implements SeekBar.OnSeekBarChangeListener{
                private final SeekBar seekBar2;
                private final SeekBar seekBar3;
                private final LinearLayout linearLayout;
                private final TextView textView;
                private final TextView rgbView;
                GreenSeekListener(SeekBar seekBar2,SeekBar seekBar3,LinearLayout linearLayout,TextView textView,TextView rgbView){
                    this.seekBar2=seekBar2;
                    this.seekBar3=seekBar3;
                    this.linearLayout=linearLayout;
                    this.textView=textView;
                    this.rgbView=rgbView;
                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int r = seekBar2.getProgress();
                    int g = progress;
                    int b = seekBar3.getProgress();
                    linearLayout.setBackgroundColor(Color.rgb(r,g,b));
                    textView.setText(""+Color.rgb(r,g,b));
                    rgbView.setText("R："+r+"  G："+g+"  B："+b);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            }
            /**
             * Blue bar: its field seekBar2 holds the green bar and seekBar3 the red bar, which is
             * why r is read from seekBar3.
             */
            class BlueSeekListener implements SeekBar.OnSeekBarChangeListener{
                private final SeekBar seekBar2;
                private final SeekBar seekBar3;
                private final LinearLayout linearLayout;
                private final TextView textView;
                private final TextView rgbView;
                BlueSeekListener(SeekBar seekBar2,SeekBar seekBar3,LinearLayout linearLayout,TextView textView,TextView rgbView){
                    this.seekBar2=seekBar2;
                    this.seekBar3=seekBar3;
                    this.linearLayout=linearLayout;
                    this.textView=textView;
                    this.rgbView=rgbView;
                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int b = progress;
                    int g = seekBar2.getProgress();
                    int r = seekBar3.getProgress();
                    linearLayout.setBackgroundColor(Color.rgb(r,g,b));
                    textView.setText(""+Color.rgb(r,g,b));
                    rgbView.setText("R："+r+"  G："+g+"  B："+b);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            }
            /**
             * Uses one color for ys.txt, yss.txt, the status bar and both layouts, so a custom
             * theme has no separate status bar shade.
             */
            class CustomColorSaveListener implements DialogInterface.OnClickListener{
                private final TextView textView;
                CustomColorSaveListener(TextView textView){
                    this.textView=textView;
                }
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String rgbString = textView.getText().toString();
                    // Integer.parseInt accepts the signed value that Color.rgb produced, such as
                    // "-65536".
                    int ys = Integer.parseInt(rgbString);
                    FileUtils.writeFile(MainActivity.this, "ys.txt" , rgbString + "");
                    FileUtils.writeFile(MainActivity.this, "yss.txt", rgbString + "");
                    applyThemeColor(ys);
                    setStatusBarColor(ys);
                    sizeLayout.setBackgroundColor(ys);
                    mainLayout.setBackgroundColor(ys);

                }
            }
        }
    }
    // 设置状态栏颜色
    private void setStatusBarColor(int color) {
        // Status bar color needs API 21; translucent status must be cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for setStatusBarColor to show. On older versions
        // nothing happens.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

    }

    /**
     * Shows a page in a WebView inside a dialog, with a text view reporting load progress above
     * it.
     */
    private void showWebPage(String url) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View llqView = layoutInflater.inflate(R.layout.llq, (ViewGroup) findViewById(R.id.llqLinearLayout1));
        WebView webView = (WebView)llqView.findViewById(R.id.webview);
        final TextView textView = (TextView)llqView.findViewById(R.id.llqTextView1);

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.setWebChromeClient(new ProgressChromeClient(textView));
        webView.setWebViewClient(new WebPageClient());
        // The key listener keeps Back inside the page history, and the touch listener gives the
        // WebView focus so that inputs on the page can get the keyboard.
        webView.setOnKeyListener(new WebBackKeyListener(webView));
        webView.setOnTouchListener(new WebTouchFocusListener());

        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setView(llqView)
                .setPositiveButton("关闭",null)
                .create();
        alertDialog.show();
        // Same flag clearing as the settings dialog, so that fields on the page can take soft
        // keyboard input.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }
    /**
     * Shows the percentage, such as "加载中...(42%)", and hides the label at 100; nothing makes it
     * visible again, so later navigations only update hidden text.
     */
    class ProgressChromeClient extends WebChromeClient {
        private final TextView textView;
        ProgressChromeClient(TextView textView){
            this.textView=textView;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            textView.setText("加载中...("+newProgress+"%)");
            if (newProgress == 100) {
                textView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Keeps every link inside the dialog's WebView: loading the URL here and returning true stops
     * the system from handing it to another app.
     */
    class WebPageClient extends WebViewClient {
        // 重写在WebView中加载页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Shows a network bubble each time this callback fires.
            super.onReceivedError(view, request, error);
            //提示检查网络
            net.lemonsoft.lemonbubble.a_2.b(MainActivity.this, "请检查网络连接!", 1000);
        }
        // 在页面资源加载时调用
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
        // 在页面加载完毕时调用
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    /**
     * Back on key down goes one page back while history exists; otherwise false is returned and
     * the dialog handles Back and closes.
     */
    class WebBackKeyListener implements View.OnKeyListener {
        private final WebView webView;
        WebBackKeyListener(WebView webView){
            this.webView=webView;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Requests focus on down and up touches without consuming them, so the WebView still scrolls
     * and handles taps as usual.
     */
    class WebTouchFocusListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_DOWN:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
            }
            return false;
        }
    }
}
