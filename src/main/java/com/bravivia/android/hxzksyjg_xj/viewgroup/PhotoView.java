/*
 * Binds one captured photo with its address, coordinates and time into a list row, and handles the
 * row's two taps. The photo list behind the row is a static list on one of two activities, chosen
 * by App.type: 1 means EnterpriseDetailActivity_, anything else means ReportActivity_. Deleting
 * removes the file and the entry at the row's index, then reloads the adapter from that list.
 * Tapping the image opens the image viewer with every photo path in the same list.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.App;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.activity.EnterpriseDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ImageDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ReportActivity_;
import com.bravivia.android.hxzksyjg_xj.adapter.PhotoAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_photo)
public class PhotoView  extends LinearLayout {

    @ViewById(R.id.address)
    protected TextView mAddress;

    @ViewById(R.id.time)
    protected TextView mTime;

    @ViewById(R.id.longitude)
    protected TextView mLongitude;

    @ViewById(R.id.latitude)
    protected TextView mLatitude;


    /**
     * Kept for the BaseActivity cast in onWatchImg, so the view must be created with a
     * BaseActivity context or that tap throws ClassCastException.
     */
    public Context context;
    @ViewById(R.id.attach_img)
    protected ImageView mAttachImg;

    @ViewById(R.id.attach_delete)
    protected ImageView mAttachDelete;

    private PhotoAdapter adapter;

    private ArrayList<String> imgsUrl;

    public PhotoView(Context context) {
        super(context);
        this.context = context;
    }


    public void setData(PhotoModel photoModel, int position, PhotoAdapter mAdapter) {

        this.mAttachImg.setImageBitmap(photoModel.getFileBitmap());
        // The position tag on the delete button is how onDelete finds its entry, so it must equal
        // the photo's index in the list that App.type selects.
        this.mAttachDelete.setTag(position);
        this.adapter = mAdapter;
        this.mAddress.setText("地址：" + photoModel.getAddress());
        this.mLatitude.setText("纬度：" + photoModel.getLatitude());
        this.mLongitude.setText("经度：" + photoModel.getLongitude());
        this.mTime.setText("时间：" + photoModel.getTime());
    }

    @Click(R.id.attach_delete)
    public void onDelete(View view) {
        int position = (int) view.getTag();
        if (App.type == 1) {
            // An empty list skips the removal, but the adapter is still rebuilt and refreshed
            // below.
            if (EnterpriseDetailActivity_.mPhotoModels.size() > 0) {
                File f = new File(EnterpriseDetailActivity_.mPhotoModels.get(position).getFilePath());
                // Only a regular file is deleted, so a missing path still drops the list entry.
                if (f.isFile()) {
                    f.delete();
                }
                EnterpriseDetailActivity_.mPhotoModels.remove(position);
            }
            // Clearing and then appending the whole list makes the adapter match the shortened
            // list; removing index 1 of three photos leaves two items.
            adapter.clear();
            adapter.appendList(EnterpriseDetailActivity_.mPhotoModels);
        } else {
            if (ReportActivity_.mPhotoModels.size() > 0) {
                File f = new File(ReportActivity_.mPhotoModels.get(position).getFilePath());
                if (f.isFile()) {
                    f.delete();
                }
                ReportActivity_.mPhotoModels.remove(position);
            }
            adapter.clear();
            adapter.appendList(ReportActivity_.mPhotoModels);

        }
        adapter.notifyDataSetChanged();
    }


    @Click(R.id.attach_img)
    public void onWatchImg(View tv) {
        Bundle bundle = new Bundle();
        imgsUrl = new ArrayList<>();
        if (App.type == 1) {
            // Every path is collected, not only the tapped one, and sent to ImageDetailActivity_
            // under the photoUrl key.
            for (int i = 0; i < EnterpriseDetailActivity_.mPhotoModels.size(); i++) {
                imgsUrl.add(EnterpriseDetailActivity_
                        .mPhotoModels.get(i).getFilePath());
            }

        } else {
            for (int i = 0; i < ReportActivity_.mPhotoModels.size(); i++) {
                imgsUrl.add(ReportActivity_
                        .mPhotoModels.get(i).getFilePath());
            }
        }

        bundle.putStringArrayList("photoUrl", imgsUrl);
        ((BaseActivity) context).openActivity(ImageDetailActivity_.class, bundle, 0);
    }

}
