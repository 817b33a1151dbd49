/*
 * Builds a list screen of the code files the app keeps under the a, b, c and d folders of its
 * files directory. onCreate tints the list and the status bar with the stored theme colours, walks
 * each folder in that order through addCodeFiles, and hands the collected rows to
 * SecondListAdapter. Each row maps "aa" to a file name and "bb" to the note cut from that file
 * between the 代码说明 marker and the next blank line.
 */
package com.galderex.alone;

import helper.DisplayHelper;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zenmedor.files.FileUtils;
import com.zenmedor.files.SecondListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists every code file under the a, b, c and d folders with its 代码说明 part.
 */
public class Dmsm extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayHelper.init(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmsm);
        ListView listView = findViewById(R.id.dmsmListView1);
        listView.setBackgroundColor(FileUtils.readColor(this, 0));
        getWindow().setStatusBarColor(FileUtils.readColor(this, 1));

        List<Map<String, Object>> list = new ArrayList<>();
        for (String group : new String[]{"a", "b", "c", "d"}) {
            addCodeFiles(new File(getFilesDir(), group), list);
        }
        listView.setAdapter(new SecondListAdapter(this, list));
    }

    /**
     * Adds one row per file below dir, walking its folders in name order.
     */
    private static void addCodeFiles(File dir, List<Map<String, Object>> list) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or is not a folder, so an absent group
        // adds no rows.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addCodeFiles(file, list);
            } else {
                Map<String, Object> item = new HashMap<>();
                item.put("aa", file.getName());
                item.put("bb", FileUtils.extractBetween(Pzdq.readFileText(file.getPath()), "代码说明", "\n\n"));
                list.add(item);
            }
        }
    }
}
