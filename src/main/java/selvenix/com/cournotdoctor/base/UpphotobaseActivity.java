/*
 * Base activity for screens that attach photos. InitPhotoGridview fills the layout's gv_photo grid
 * from mphotoList, and a tap on the add cell opens ChoosePicDialog. The picked file comes back
 * through onActivityResult, where EasyImage appends its path and refreshes the grid.
 * InitPhotoGridview must run before any picker result arrives, because the result handler uses the
 * adapter it creates. setLimitPhotoNum changes a cap that is read again on every count.
 */
package selvenix.com.cournotdoctor.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.wiget.ChoosePicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.x;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * A screen that attaches photos: its layout holds the grid gv_photo, which shows the picked
 * photos and, below the limit, a cell that adds one.
 */
public class UpphotobaseActivity extends BaseActivity {
    /** Paths of the picked photos. */
    public List<String> mphotoList = new ArrayList<>();
    /**
     * Cap on photos, nine unless changed; both the grid's add cell and the picker result check
     * against it.
     */
    private int limitPhotoNum = 9;
    private BaseAdapter mphotoAdapter;

    public void setLimitPhotoNum(int limitPhotoNum) {
        this.limitPhotoNum = limitPhotoNum;
    }

    public void InitPhotoGridview() {
        GridView gv_photo = findViewById(R.id.gv_photo);
        mphotoAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell per photo plus the add cell, capped at the limit. With 3 photos and
                // limit 9 the count is 4, and with 9 photos it is 9, so the add cell disappears
                // once the list is full.
                return Math.min(mphotoList.size() + 1, limitPhotoNum);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int size = DensityUtil.dip2px(80);
                // The cell just past the last photo is the add cell; cells are built fresh on each
                // call and convertView is not reused.
                if (position == mphotoList.size()) {
                    TextView add = new TextView(mcontext);
                    add.setText("+ 添加图片");
                    add.setGravity(android.view.Gravity.CENTER);
                    add.setBackgroundColor(0xFFE0E0E0);
                    add.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    return add;
                }
                ImageView photo = new ImageView(mcontext);
                photo.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                x.image().bind(photo, mphotoList.get(position));
                return photo;
            }
        };
        gv_photo.setAdapter(mphotoAdapter);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell reacts; taps on photos do nothing.
                if (position == mphotoList.size()) {
                    new ChoosePicDialog(mcontext).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePicked(File image, EasyImage.ImageSource source, int type) {
                // A null file, or a list already at the limit, is dropped instead of added.
                if (image != null && mphotoList.size() < limitPhotoNum) {
                    mphotoList.add(image.getPath());
                    mphotoAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
