// Stand-in for cn.bingoogolapple:bga-photopicker (BGAPhotoPickerActivity with its IntentBuilder and
// getSelectedPhotos), which no registry here serves. A plain picker: it lists the device's images
// from MediaStore, newest first; tapping one picks it, and once maxChooseCount images are picked the
// paths go back to the caller as the result.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The images are listed in a single-column ListView with no camera entry and no folder switch,
 * unlike the library's photo grid.
 */
public class BGAPhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelectedPhotos = new ArrayList<>();
    private int mMaxChooseCount = 1;
    private BaseAdapter mAdapter;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /**
         * Where photos taken with the camera go; this picker lists existing images only, so it is kept
         * in the intent but not used.
         */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        /**
         * Paths already picked; null starts with none.
         */
        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /**
         * The flag is stored but never read here, while the library pauses image loading while the
         * list scrolls.
         */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /**
     * The paths the picker returned in its result intent.
     */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected != null) mSelectedPhotos = new ArrayList<>(selected);
        loadPhotos();

        ListView listView = new ListView(this);
        mAdapter = new PhotoAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        if (mPhotos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            setContentView(empty);
        } else {
            setContentView(listView);
        }
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) mPhotos.add(path);
            }
        } catch (SecurityException e) {
            // Without storage permission the list stays empty.
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPhotos.get(position);
        if (mSelectedPhotos.contains(path)) {
            mSelectedPhotos.remove(path);
        } else {
            mSelectedPhotos.add(path);
        }
        mAdapter.notifyDataSetChanged();
        // The result goes back as soon as the picked count reaches maxChooseCount, so a smaller
        // pick cannot be confirmed, and paths passed in already count toward the limit. For
        // example, with 2 passed in and a maximum of 2, tapping a new photo returns 3 paths. The
        // library waits for its submit button and refuses a pick past the maximum.
        if (mSelectedPhotos.size() >= mMaxChooseCount) {
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelectedPhotos);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(BGAPhotoPickerActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int size = (int) (72 * getResources().getDisplayMetrics().density);
                ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                row.addView(new TextView(BGAPhotoPickerActivity.this));
            }
            String path = mPhotos.get(position);
            Glide.with(BGAPhotoPickerActivity.this).load(new File(path)).into((ImageView) row.getChildAt(0));
            TextView name = (TextView) row.getChildAt(1);
            name.setText((mSelectedPhotos.contains(path) ? "✓ " : "") + new File(path).getName());
            return row;
        }
    }
}
