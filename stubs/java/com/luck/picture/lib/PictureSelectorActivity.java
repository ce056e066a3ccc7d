/*
 * Stand-in for PictureSelector 2.x's picker screen (that version is not served for the support
 * library). It lists the image files found on the device's external storage (newest first), lets the
 * user tick up to the allowed number, and on confirm finishes with RESULT_OK and the ticked files
 * (read with PictureSelector.obtainMultipleResult). Back finishes without a result.
 * Views: the list has the id ID_LIST, the confirm button ("确定") ID_CONFIRM.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {

    public static final int ID_LIST = 1;
    public static final int ID_CONFIRM = 2;

    private static final int MAX_DEPTH = 5;

    private final List<File> mFiles = new ArrayList<File>();
    private ListView mList;
    private int mMax;
    private int mMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 1);
        mMin = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        List<LocalMedia> selected = (List<LocalMedia>) getIntent()
                .getSerializableExtra(PictureSelectionModel.EXTRA_SELECTED);

        // Images are found by walking external storage, at most MAX_DEPTH folders down and
        // skipping any name that starts with a dot, rather than by querying the MediaStore as
        // PictureSelector does. Files in deeper or hidden folders never appear, and the type comes
        // only from the file-name extension.
        findImages(Environment.getExternalStorageDirectory(), 0);
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<String>();
        for (File file : mFiles) {
            names.add(file.getPath());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        root.addView(empty);
        mList = new ListView(this);
        mList.setId(ID_LIST);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A plain checkable list of file paths takes the place of the library's thumbnail grid and
        // folder chooser.
        mList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        mList.setEmptyView(empty);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setId(ID_CONFIRM);
        confirm.setText("确定");
        root.addView(confirm);
        setContentView(root);

        if (selected != null) {
            for (LocalMedia media : selected) {
                int index = names.indexOf(media.getPath());
                if (index >= 0 && checkedCount() < mMax) {
                    mList.setItemChecked(index, true);
                }
            }
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.isItemChecked(position) && checkedCount() > mMax) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "最多选择" + mMax + "张",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private int checkedCount() {
        return mList.getCheckedItemCount();
    }

    private void confirm() {
        if (checkedCount() < mMin) {
            Toast.makeText(this, "至少选择" + mMin + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
        for (int i = 0; i < mFiles.size(); i++) {
            if (mList.isItemChecked(i)) {
                String path = mFiles.get(i).getPath();
                result.add(new LocalMedia(path, mimeType(path)));
            }
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        finish();
    }

    private void findImages(File dir, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    findImages(child, depth + 1);
                }
            } else if (mimeType(child.getPath()) != null) {
                mFiles.add(child);
            }
        }
    }

    /** The image MIME type for a file name, or null when it is not an image. */
    private static String mimeType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            return "image/jpeg";
        }
        if (ext.equals("png") || ext.equals("gif") || ext.equals("webp") || ext.equals("bmp")) {
            return "image/" + ext;
        }
        return null;
    }
}
