package com.belvodor.wink.ui;

import android.content.Context;

import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;

import common.ResultCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the winks of a folder for the Local tab, and lists it again when a wink is added.
 */
public class UpgradeChecker {
    private final Context context;

    public UpgradeChecker(Context context) {
        this.context = context;
    }

    /**
     * Answers cb with code 1 and the folder's .wik files, by file name, as items whose name is
     * their chunk 10.
     */
    public void loadWinks(String dir, ResultCallback cb) {
        List<AndroidWinkItem> items = new ArrayList<AndroidWinkItem>();
        // listFiles is null when dir is not a readable folder. The callback then gets an empty
        // list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            // Files compare by path, character by character, so capital letters sort before lower
            // case.
            Arrays.sort(files);
            for (File file : files) {
                String fileName = file.getName();
                if (!file.isFile() || !fileName.endsWith(".wik")) {
                    continue;
                }
                AndroidWinkItem item = new AndroidWinkItem();
                // For example, "clip.wik" gives the id "clip".
                item.id = fileName.substring(0, fileName.length() - ".wik".length());
                byte[] name = ChunkFiles.readChunk(file.getAbsolutePath(), 10);
                try {
                    // Without chunk 10, the id stands in as the name.
                    item.name = name == null ? item.id : new String(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    item.name = item.id;
                }
                item.uri = "file://" + file.getAbsolutePath();
                item.path = item.uri;
                item.size = file.length();
                items.add(item);
            }
        }
        // Called once per load on the caller's thread, even for an empty or missing folder.
        cb.onResult(1, "", items);
    }

    /**
     * path is "file://" + the .wik of a new wink; its folder is listed again.
     */
    public void check(String path, ResultCallback cb) {
        // getParent is null for a bare file name and new File(null) then throws, so path must
        // include a folder.
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        loadWinks(new File(file).getParent(), cb);
    }
}
