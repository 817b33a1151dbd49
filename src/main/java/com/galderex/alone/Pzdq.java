/*
 * Shows four foldable groups of stored config snippets, each group counting the entries in its
 * numbered subfolders under the app's private files directory, and opens a list of a folder's
 * files when one of its rows is tapped. Picking a file opens an editor dialog with its description
 * and config text, whose buttons copy the text, convert it between readable and coded form through
 * encodeConfig and decodeConfig, or splice it into the config file whose path is stored in lj.txt.
 * onCreate reads the theme color from ys.txt into themeColor, and the list dialogs reuse it later,
 * so onCreate must run first. zxpz opens a page in an embedded browser dialog through
 * showWebDialog.
 */
package com.galderex.alone;

import helper.DisplayHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ramotion.foldingcell.FoldingCell;
import com.zenmedor.files.FileUtils;
import com.zenmedor.files.TwoLineAdapter;

import net.lemonsoft.lemonbubble.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pzdq extends Activity 
{
	private LinearLayout rootLayout;
	/**
	 * Parsed from ys.txt in onCreate and read again by showCodeListDialog, so every list dialog
	 * shares the color of the main panels.
	 */
	private int themeColor;
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
       DisplayHelper.init(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
		setContentView(R.layout.pzdq);	
        rootLayout = findViewById(R.id.pzdqLinearLayout1);
		
		String storedThemeColor = FileUtils.readFile(this, "ys.txt");
		String storedStatusBarColor = FileUtils.readFile(this, "yss.txt");
		
	    // The stored text must be a plain decimal int such as -16777216 (opaque black as ARGB);
	    // anything else makes parseInt throw and onCreate fails.
	    themeColor = Integer.parseInt(storedThemeColor);
		// The status bar color comes from yss.txt, separate from themeColor, and only takes effect
		// on API 21 and above.
		applyStatusBarColor(Integer.parseInt(storedStatusBarColor));//状态栏更改颜色
		rootLayout.setBackgroundColor(themeColor);
		
		LinearLayout btLinearLayout1 = findViewById(R.id.btLinearLayout1);
		LinearLayout btaLinearLayout1 = findViewById(R.id.btaLinearLayout1);
		LinearLayout btbLinearLayout1 = findViewById(R.id.btbLinearLayout1);
		LinearLayout btcLinearLayout1 = findViewById(R.id.btcLinearLayout1);
		LinearLayout nrbjLinearLayout = findViewById(R.id.nrbj);
		LinearLayout nrabjLinearLayout = findViewById(R.id.nrabj);
		LinearLayout nrbbjLinearLayout = findViewById(R.id.nrbbj);
		LinearLayout nrcbjLinearLayout = findViewById(R.id.nrcbj);
		//修改颜色
		btLinearLayout1.setBackgroundColor(themeColor);
		btaLinearLayout1.setBackgroundColor(themeColor);
		btbLinearLayout1.setBackgroundColor(themeColor);
		btcLinearLayout1.setBackgroundColor(themeColor);
		nrbjLinearLayout.setBackgroundColor(themeColor);
		nrabjLinearLayout.setBackgroundColor(themeColor);
		nrbbjLinearLayout.setBackgroundColor(themeColor);
		nrcbjLinearLayout.setBackgroundColor(themeColor);	
		
		FoldingCell fc = findViewById(R.id.folding_cell);
		FoldingCell fca = findViewById(R.id.folding_cella);
		FoldingCell fcb = findViewById(R.id.folding_cellb);
		FoldingCell fcc = findViewById(R.id.folding_cellc);
		// Each cell gets its own listener holding that cell, so tapping a cell folds or unfolds
		// only that cell.
		fc.setOnClickListener(new FoldCellListener1(fc));
		fca.setOnClickListener(new FoldCellListener2(fca));
		fcb.setOnClickListener(new FoldCellListener3(fcb));
		fcc.setOnClickListener(new FoldCellListener4(fcc));
		// Must follow setContentView, since it looks up views in the inflated layout.
		loadFileCounts();
    }	
	/**
	 * Counts the entries of thirteen folders (a/1 to a/3, b/1 to b/4, c/1 to c/3, d/1 to d/3),
	 * shows per-folder counts and group totals, and binds each row to its folder. For example, if
	 * a/1 holds 2 files, a/2 holds 5 and a/3 none, the first header shows 7, its title ends in 7,
	 * and its rows show 2, 5 and 0.
	 */
	private void loadFileCounts()
	{
		TextView csTextView	= findViewById(R.id.btTextView1);
		TextView csaTextView = findViewById(R.id.btaTextView1);
		TextView csbTextView = findViewById(R.id.btbTextView1);
		TextView cscTextView = findViewById(R.id.btcTextView1);	
		TextView cs1TextView = findViewById(R.id.nrTextView1);
		TextView cs2TextView = findViewById(R.id.nrTextView2);
		TextView cs3TextView = findViewById(R.id.nrTextView3);
		TextView cs4TextView = findViewById(R.id.nrTextView4);
		TextView csa1TextView = findViewById(R.id.nraTextView1);
		TextView csa2TextView = findViewById(R.id.nraTextView2);
		TextView csa3TextView = findViewById(R.id.nraTextView3);
		TextView csa4TextView = findViewById(R.id.nraTextView4);
		TextView csa5TextView = findViewById(R.id.nraTextView5);
		TextView csb1TextView = findViewById(R.id.nrbTextView1);
		TextView csb2TextView = findViewById(R.id.nrbTextView2);
		TextView csb3TextView = findViewById(R.id.nrbTextView3);
		TextView csb4TextView = findViewById(R.id.nrbTextView4);
		TextView csc1TextView = findViewById(R.id.nrcTextView1);
		TextView csc2TextView = findViewById(R.id.nrcTextView2);
		TextView csc3TextView = findViewById(R.id.nrcTextView3);
		TextView csc4TextView = findViewById(R.id.nrcTextView4);
		LinearLayout nrLinearLayout1 = findViewById(R.id.nrLinearLayout1);
		LinearLayout nrLinearLayout2 = findViewById(R.id.nrLinearLayout2);
		LinearLayout nrLinearLayout3 = findViewById(R.id.nrLinearLayout3);
		LinearLayout nraLinearLayout1 = findViewById(R.id.nraLinearLayout1);
		LinearLayout nraLinearLayout2 = findViewById(R.id.nraLinearLayout2);
		LinearLayout nraLinearLayout3 = findViewById(R.id.nraLinearLayout3);
		LinearLayout nraLinearLayout4 = findViewById(R.id.nraLinearLayout4);
		LinearLayout nrbLinearLayout1 = findViewById(R.id.nrbLinearLayout1);
		LinearLayout nrbLinearLayout2 = findViewById(R.id.nrbLinearLayout2);
		LinearLayout nrbLinearLayout3 = findViewById(R.id.nrbLinearLayout3);
		LinearLayout nrcLinearLayout1 = findViewById(R.id.nrcLinearLayout1);
		LinearLayout nrcLinearLayout2 = findViewById(R.id.nrcLinearLayout2);
		LinearLayout nrcLinearLayout3 = findViewById(R.id.nrcLinearLayout3);
		
		//A
		File file1 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/a/1/");
		// Each folder must already exist: File.list() returns null for a missing or unreadable
		// directory, and taking its length then throws. Subfolders count as entries too.
		int len1 = file1.list().length;
		File file2 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/a/2/");
		int len2 = file2.list().length;
		File file3 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/a/3/");
		int len3 = file3.list().length;
		// Counts are taken once here, so files added later only show after the activity is created
		// again.
		int csnr = len1 + len2 + len3;
		csTextView.setText(csnr + "");
		cs1TextView.setText("流畅代码大全：" + csnr);
		cs2TextView.setText(len1 + "");
		cs3TextView.setText(len2 + "");
		cs4TextView.setText(len3 + "");
		//B
		File csafile1 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/b/1/");
		int csalen1 = csafile1.list().length;
		File csafile2 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/b/2/");
		int csalen2 = csafile2.list().length;
		File csafile3 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/b/3/");
		int csalen3 = csafile3.list().length;
		File csafile4 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/b/4/");
		int csalen4 = csafile4.list().length;
		int csanr = csalen1 + csalen2 + csalen3 + csalen4;
		csaTextView.setText(csanr + "");
		csa1TextView.setText("高通骁龙代码大全：" + csanr);
		csa2TextView.setText(csalen1 + "");
		csa3TextView.setText(csalen2 + "");
		csa4TextView.setText(csalen3 + "");
		csa5TextView.setText(csalen4 + "");
		//C
		File csbfile1 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/c/1/");
		int csblen1 = csbfile1.list().length;
		File csbfile2 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/c/2/");
		int csblen2 = csbfile2.list().length;
		File csbfile3 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/c/3/");
		int csblen3 = csbfile3.list().length;
		int csbnr = csblen1 + csblen2 + csblen3;
		csbTextView.setText(csbnr + "");
		csb1TextView.setText("联发科代码大全：" + csbnr);
		csb2TextView.setText(csblen1 + "");
		csb3TextView.setText(csblen2 + "");
		csb4TextView.setText(csblen3 + "");
		//D
		File cscfile1 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/d/1/");
		int csclen1 = cscfile1.list().length;
		File cscfile2 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/d/2/");
		int csclen2 = cscfile2.list().length;
		File cscfile3 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/d/3/");
		int csclen3 = cscfile3.list().length;
		int cscnr = csclen1 + csclen2 + csclen3;
		cscTextView.setText(cscnr + "");
		csc1TextView.setText("麒麟代码大全：" + cscnr);
		csc2TextView.setText(csclen1 + "");
		csc3TextView.setText(csclen2 + "");
		csc4TextView.setText(csclen3 + "");
		// The same File objects that were counted are handed to the row listeners, so a row always
		// lists the folder behind its number.
		nrLinearLayout1.setOnClickListener(new FolderOpenListener1(file1));
		nrLinearLayout2.setOnClickListener(new FolderOpenListener2(file2));
		nrLinearLayout3.setOnClickListener(new FolderOpenListener3(file3));
		nraLinearLayout1.setOnClickListener(new FolderOpenListener4(csafile1));
		nraLinearLayout2.setOnClickListener(new FolderOpenListener5(csafile2));
		nraLinearLayout3.setOnClickListener(new FolderOpenListener6(csafile3));
		nraLinearLayout4.setOnClickListener(new FolderOpenListener7(csafile4));
		nrbLinearLayout1.setOnClickListener(new FolderOpenListener8(csbfile1));
		nrbLinearLayout2.setOnClickListener(new FolderOpenListener9(csbfile2));
		nrbLinearLayout3.setOnClickListener(new FolderOpenListener10(csbfile3));
		nrcLinearLayout1.setOnClickListener(new FolderOpenListener11(cscfile1));
		nrcLinearLayout2.setOnClickListener(new FolderOpenListener12(cscfile2));
		nrcLinearLayout3.setOnClickListener(new FolderOpenListener13(cscfile3));
	}
	/**
	 * The four FoldCellListener classes behave the same; each keeps the one cell it was built with
	 * and flips it between folded and unfolded on every tap.
	 */
	class FoldCellListener1 implements View.OnClickListener
	{
		private final FoldingCell cell;
		FoldCellListener1(FoldingCell cell)
		{
			this.cell = cell;
		}
		@Override
		public void onClick(View v)
		{this.cell.toggle(false);}
	}
	class FoldCellListener2 implements View.OnClickListener
	{
		private final FoldingCell cell;
		FoldCellListener2(FoldingCell cell)
		{
			this.cell = cell;
		}

		@Override
		public void onClick(View v)
		{this.cell.toggle(false);}
	}
	class FoldCellListener3 implements View.OnClickListener
	{
		private final FoldingCell cell;
		FoldCellListener3(FoldingCell cell)
		{
			this.cell = cell;
		}

		@Override
		public void onClick(View v)
		{this.cell.toggle(false);}
	}
	class FoldCellListener4 implements View.OnClickListener
	{
		private final FoldingCell cell;
		FoldCellListener4(FoldingCell cell)
		{
			this.cell = cell;
		}

		@Override
		public void onClick(View v)
		{this.cell.toggle(false);}
	}

	/**
	 * The thirteen FolderOpenListener classes behave the same: each opens showCodeListDialog for
	 * the folder fixed at construction.
	 */
	class FolderOpenListener1 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener1(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener2 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener2(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener3 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener3(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener4 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener4(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener5 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener5(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener6 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener6(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener7 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener7(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener8 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener8(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener9 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener9(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener10 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener10(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener11 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener11(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener12 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener12(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	class FolderOpenListener13 implements View.OnClickListener {
		private final File folder;

		FolderOpenListener13(File folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(View v) {
			showCodeListDialog(folder);
		}
	}

	/**
	 * The dialog is shown before the adapter is set, and the list fills in once listCodeFiles has
	 * read every file in the folder on the main thread, so the wait grows with the folder's total
	 * size.
	 */
	private void showCodeListDialog(File categoryDir) {
		View dialogView = getLayoutInflater().inflate(R.layout.dclb,(ViewGroup) findViewById(R.id.dclbLinearLayout1));
		ListView listView = dialogView.findViewById(R.id.dclbListView1);
		LinearLayout ysbLinearLayout = dialogView.findViewById(R.id.dclbysbj);
		ysbLinearLayout.setBackgroundColor(themeColor);
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setView(dialogView)
			.create();
		dialog.show();

		// Each map carries the file name under "aa" and the full file text under "bb", which
		// TwoLineAdapter receives as they are.
		List<Map<String, Object>> list = listCodeFiles(categoryDir);
		listView.setAdapter(new TwoLineAdapter(this, list));
		listView.setOnItemClickListener(new CodeItemClickListener());
	}

	/**
	 * The order follows listFiles, which Java leaves unspecified, so rows need not be sorted by
	 * name. A subfolder still gets a row, with empty text, because readFileText returns "" when
	 * the path cannot be opened as a file.
	 */
	private List<Map<String, Object>> listCodeFiles(File categoryDir) {
		List<Map<String, Object>> data = new ArrayList<>();
		File[] files = categoryDir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			Map<String, Object> item = new HashMap<>();
			item.put("aa", file.getName());
			// Concatenating with "" turns the File into its path string for readFileText.
			item.put("bb", readFileText(file + ""));
			data.add(item);
		}
		return data;
	}

	/**
	 * Reads the text back from the tapped row's views rather than from the list data, so it relies
	 * on lbTextView2 holding the whole file content.
	 */
	class CodeItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView textView1 = view.findViewById(R.id.lbTextView1);
			TextView textView2 = view.findViewById(R.id.lbTextView2);
			String content =textView2.getText().toString();
			// The description and the config are each taken from the text between their marker and
			// the next blank line ("\n\n").
			String comText = FileUtils.extractBetween(content, "代码说明", "\n\n");
			String str = FileUtils.extractBetween(content, "代码配置", "\n\n");
			View layout = getLayoutInflater().inflate(R.layout.dmbj,(ViewGroup) findViewById(R.id.dmbjLinearLayout1));
			EditText editText = layout.findViewById(R.id.dmbjEditText1);
			TextView textView = layout.findViewById(R.id.dmbjTextView1);
			textView.setText(comText);
			editText.setText(str);
			// The three buttons are created with null listeners and given real ones after show(),
			// because getButton returns null before the dialog is shown and button listeners set
			// this way do not close the dialog, so copy, convert and import can be used in turn.
			AlertDialog alert = new AlertDialog.Builder(Pzdq.this)
			.setTitle(textView1.getText().toString())
			.setView(layout)
			.setPositiveButton("复制", null)
			.setNeutralButton("加密/解密", null)
			.setNegativeButton("导入", null)
			.create();
			alert.show();
			Button negativeBtn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
			negativeBtn.setOnClickListener(new ConfigSaveListener(editText));
			Button neutralBtn = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
			neutralBtn.setOnClickListener(new ConfigFormatListener(editText));
			Button positiveBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
			positiveBtn.setOnClickListener(new CopyClickListener(editText));		
		}

		/**
		 * Splices the field text into the current config file in place of its existing section and
		 * writes the whole file back through writeConfigFile.
		 */
		class ConfigSaveListener implements View.OnClickListener {
			private final EditText editText;

			ConfigSaveListener(EditText editText) {
				this.editText = editText;
			}

			@Override
			public void onClick(View v) {
				// Drops every empty or whitespace-only line together with its line break; for
				// example "a\n\nb" becomes "a\nb". A whitespace line at the very end with no break
				// after it stays.
				String text = editText.getText().toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
				// Appending "\n\n" gives a section at the end of the file the terminator the
				// extraction looks for.
				String section = FileUtils.extractWithPrefix(FileUtils.readConfigText(Pzdq.this) + "\n\n", "[UserCustom DeviceProfile]", "\n\n");
				// An empty field shows a message and writes nothing, although the config file has
				// already been read for the section.
				if (text.equals("")) {
					a_2.b(Pzdq.this, "请输入配置代码!", 1500);
					return;
				}
				String config;
				// Readable text (containing "r.") is encoded first, so the file always receives the
				// coded form.
				if (text.indexOf("r.") != -1) {
					// The config file is read again here, and every occurrence of the old section
					// text is replaced, not only the first.
					config = FileUtils.readConfigText(Pzdq.this).replace(section, encodeConfig(text));
					writeConfigFile(config);
				} else {
					config = FileUtils.readConfigText(Pzdq.this).replace(section, text);
					writeConfigFile(config);
				}
			}
		}

		/**
		 * Toggles the field between forms. Text containing "r." is encoded, and anything else is
		 * decoded.
		 */
		class ConfigFormatListener implements View.OnClickListener {
			private final EditText editText;

			ConfigFormatListener(EditText editText) {
				this.editText = editText;
			}

			@Override
			public void onClick(View v) {
				String converted;
				String text = editText.getText().toString();
				// Empty text is left alone; a conversion changes only the field, and nothing
				// reaches the file until the import button is pressed.
				if (text.equals("")) {return;}
				if (text.indexOf("r.") != -1) {
					converted = encodeConfig(text);
					editText.setText(converted);
				} else {
					converted = decodeConfig(text);
					editText.setText(converted);
				}
			}
		}

		/**
		 * Copies whatever the field holds at the moment of the tap, including the result of any
		 * conversion done before.
		 */
		class CopyClickListener implements View.OnClickListener {
			private final EditText editText;

			CopyClickListener(EditText editText) {
				this.editText = editText;
			}

			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager)Pzdq.this.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(editText.getText());
				Toast.makeText(Pzdq.this, "已复制", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens the web dialog on one fixed address; the View parameter is not used.
	 */
	public void zxpz(View v)
	{
		showWebDialog("http://codesite.example/");
	}
	/**
	 * Decodes a config section. The header and blank lines are removed, "+CVars=" becomes "#A",
	 * and each newline is doubled before decoding.
	 */
	public static String decodeConfig(String input) {
		// Worked trace: "[UserCustom DeviceProfile]\n+CVars=ab\n" loses its header to give
		// "\n+CVars=ab\n", the leading empty line goes to give "+CVars=ab\n", the prefix becomes
		// "#Aab\n", and doubling gives "#Aab\n\n", read as the pairs "#A", "ab" and "\n\n".
		// Doubling makes each line break fill a whole pair.
		String str = input.replace("[UserCustom DeviceProfile]", "").replaceAll(
        "(?m)^\\s*$(\\n|\\r\\n)", "")
        .replaceAll("\\+CVars\\=", "#A")
        .replaceAll("\n", "\n\n");
		StringWriter sw = new StringWriter();
		// Input is consumed two characters at a time, each pair going through
		// FileUtils.mapCodeToChar. Text of odd length ends in half a pair and gives the same
		// message as MainActivity.decodeConfig.
		try {
			for (int i = 0; i < str.length(); i += 2) {
				String s = str.substring(i, i + 2);
				String en = FileUtils.mapCodeToChar(s);
				sw.write(en);
			}
		} catch (StringIndexOutOfBoundsException e) {
			return "代码可能存在问题，解密失败！";
		}
		// The header goes back on its own first line, and blank lines left by the decoding are
		// removed.
		return "[UserCustom DeviceProfile]\n" + sw.toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
	}
	/**
	 * Overwrites the file named in lj.txt with the whole text, encoded with the platform default
	 * charset (UTF-8 on Android); success and failure each pass their own message to a_2.
	 */
	private void writeConfigFile(String text)
	{
        FileOutputStream fos = null;
        try {
			// The path is read from lj.txt on every import, so changing that file changes the
			// target without restarting.
			File f = new File(FileUtils.readFile(this,"lj.txt"));
            fos = new FileOutputStream(f);
            fos.write(text.getBytes());
            fos.close();
            a_2.a(this, "导入成功！", 1000);
        } catch (Exception e) {
            a_2.b(this, "发生错误!", 1000);
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
	}
	/**
	 * Encodes one character at a time through FileUtils.mapCharToCode. The header is stripped
	 * before encoding and added back afterwards.
	 */
	public static String encodeConfig(String input) {
		// Unlike decodeConfig, "+CVars=" shrinks to the single character "#" because encoding
		// works one character at a time; for example "+CVars=x" becomes "#x", two characters each
		// mapped on their own.
		String str = input.replace("[UserCustom DeviceProfile]", "")
			.replaceAll("\\+CVars\\=", "#");
		StringWriter sw = new StringWriter();
		// Any exception during encoding returns this message text instead of throwing to the
		// caller.
		String result = "代码可能存在问题，解密失败！";
		try {
			for (int i = 0; i < str.length(); i += 1) {
				String s = str.substring(i, i + 1);
				String en = FileUtils.mapCharToCode(s);
				sw.write(en);
			}	
			// result is assigned only after the whole loop succeeds, so a failure part way returns
			// the message, never half-encoded text.
			result = "[UserCustom DeviceProfile]\n" + sw.toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
		} catch (Exception e) {
			return result;
		}
		return result;
	}
	/**
	 * Sizes the buffer from available() and fills it with one read, decoding with the default
	 * charset. A missing path, a directory or a read error gives an empty string, never an
	 * exception.
	 */
	public static String readFileText(String path) {
        String text = "";
        try {
            FileInputStream fis = new FileInputStream(path);
            try {
                byte[] bytes = new byte[fis.available()];
                fis.read(bytes);
                text = new String(bytes);
                fis.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
        }
        return text;
    } 
	/* 状态栏更改颜色 */
	private void applyStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
	/**
	 * JavaScript is turned on, and four helpers do the rest: ProgressChromeClient shows load
	 * progress, LinkWebViewClient keeps navigation inside this view, BackKeyListener steps back
	 * through its history, and FocusTouchListener gives it focus when touched.
	 */
	private void showWebDialog(String url)
	{
		View webLayout = getLayoutInflater().inflate(R.layout.llq,(ViewGroup) findViewById(R.id.llqLinearLayout1));
		WebView webView = webLayout.findViewById(R.id.webview);
		TextView textView = webLayout.findViewById(R.id.llqTextView1);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.setWebChromeClient(new ProgressChromeClient(textView));
		webView.setWebViewClient(new LinkWebViewClient());
		webView.setOnKeyListener(new BackKeyListener(webView));  
		webView.setOnTouchListener(new FocusTouchListener());  
		AlertDialog alertDialog = 
			new AlertDialog.Builder(this)
			.setView(webLayout)
			.setPositiveButton("关闭", null)
			.create();
		
		alertDialog.show();
		// let the web page's input fields receive focus and the soft keyboard
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
               WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Asks for the soft keyboard to show as the dialog opens, which only works after the focus
		// flags above are cleared.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	/**
	 * Consumes the back key only when it is pressed and the page has history; otherwise it returns
	 * false so the back key reaches the dialog, which then closes. Key events arrive only while
	 * the web view has focus, which FocusTouchListener requests.
	 */
	class BackKeyListener implements View.OnKeyListener
	{
		private final WebView webView;
		BackKeyListener(WebView webView)
		{
			this.webView = webView;
		}
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) 
			{  
				webView.goBack(); 
				return true;
			}  
			return false;  
		}
	}
	/**
	 * Requests focus on press and release when the view lacks it, so fields in the page can get
	 * the keyboard; it returns false so the WebView still handles the touch.
	 */
	class FocusTouchListener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction()) 
			{  
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:  
					if (!v.hasFocus()) 
					{  
						v.requestFocus();  
					}  
					break;  
			}  
			return false;
		}
	}
	
    /**
     * Shows the load percentage, for example "(40%)" at 40, and hides the label at 100. Because
     * the label stays GONE afterwards, later pages in the same dialog update its text without
     * showing it.
     */
    class ProgressChromeClient extends WebChromeClient
	{
		private final TextView textView;
		ProgressChromeClient(TextView textView)
		{
			this.textView = textView;
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{  
			textView.setText("加载中...(" + newProgress + "%)");
			if (newProgress == 100) 
			{
				textView.setVisibility(View.GONE);
			}
		} 	
	} 
	/**
	 * Returning true after loadUrl keeps every followed link inside this WebView instead of
	 * handing it to another app.
	 */
	class LinkWebViewClient extends WebViewClient 
    {  
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {  
            view.loadUrl(url);  
            return true;  
        }  
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			super.onReceivedError(view, request, error);
			a_2.b(Pzdq.this, "请检查网络连接!", 1000);
		}		
		/**
		 * Both overrides only call the base class and add no behavior.
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}	
    } 
}
