/*
 * Shows the full text of the config file whose path lj.txt holds, in a scrolling view tinted with
 * the stored theme colours; when FileUtils finds no such file it shows 配置文件不存在！ instead. The file
 * is read once per start.
 */
package com.galderex.alone;

import helper.DisplayHelper;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmedor.files.FileUtils;

/**
 * Shows the whole config file named in lj.txt as it is on disk.
 */
public class Pzwj extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayHelper.init(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pzwj);
        findViewById(R.id.pzwjScrollView1).setBackgroundColor(FileUtils.readColor(this, 0));
        getWindow().setStatusBarColor(FileUtils.readColor(this, 1));

        TextView textView = findViewById(R.id.pzwjTextView1);
        if (FileUtils.configFileExists(this)) {
            textView.setText(FileUtils.readConfigText(this));
        } else {
            textView.setText("配置文件不存在！");
        }
    }
}
