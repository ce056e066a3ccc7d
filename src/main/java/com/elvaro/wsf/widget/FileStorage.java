package com.elvaro.wsf.widget;

import android.os.Environment;

import java.io.File;

/**
 * The file the camera writes the avatar photo to. The callers upload the fixed path
 * <external storage>/leida/icon/leidauser.png afterwards, so this is exactly that file.
 */
public class FileStorage {

    /**
     * The photo file, with its folders made.
     */
    public File createIconFile() {
        File file = new File(Environment.getExternalStorageDirectory() + "/leida/icon/leidauser.png");
        file.getParentFile().mkdirs();
        return file;
    }
}
