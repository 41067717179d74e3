/*
 * Lists saved articles read from a local ArticleDao, in the reverse of the order the DAO returns
 * them. A progress dialog opens at injection and closes once the rows are shown. A long press asks
 * for confirmation and then removes the article from the database, the adapter and mListModels at
 * the same position. A tap opens the detail screen with the whole list and the tapped position.
 */
package com.bravivia.android.hxzksyjg_xj.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.adapter.NewAdapter;
import com.bravivia.android.hxzksyjg_xj.db.ArticleDao;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_collect)
public class CollectFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    @ViewById(R.id.listview)
    protected ListView mListView;
    @Bean
    protected NewAdapter mNewAdapter;
    /**
     * Replaced by the DAO's list on each getResult; it stays index-aligned with the adapter
     * because both are filled from it and trimmed at the same position.
     */
    public List<NewsListModel> mListModels;
    private ArticleDao articleDao;

    @AfterInject
    protected void init() {
        mListModels = new ArrayList<NewsListModel>();
        articleDao = new ArticleDao(getMyActivity());
        // Opened before the views exist and closed at the end of getResult.
        showProgressDialog();
    }

    @AfterViews
    public void initView() {
        initListViewAnim();
    }

    public void initListViewAnim() {
        mListView.setAdapter(mNewAdapter);
        // Rows are loaded before the listeners are attached.
        getResult();
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @UiThread
    public void getResult() {
        mListModels.clear();
        mListModels = articleDao.getArticle();
        // Reversing flips the DAO order, so the DAO's last row becomes row 0.
        Collections.reverse(mListModels);
        if (mListModels.size() > 0) {
            mNewAdapter.appendList(mListModels);
        }
        dismissProgressDialog();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定取消收藏？")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The adapter row and list entry are removed only when the DAO reports
                        // success; otherwise nothing changes and no toast appears.
                        if (articleDao.deleteArticle(mListModels.get(position))) {
                            mNewAdapter.remove(position);
                            mListModels.remove(position);
                            showToast("删除成功");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
        // Returning true consumes the long press, so it does not also count as a tap.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent lIntent = new Intent();
        lIntent.setClass(getMyActivity(), ArticleDetailActivity_.class);
        // The detail screen receives every saved article, not only the tapped one.
        lIntent.putExtra("mListModels", (Serializable) mListModels);
        Bundle pBundle = new Bundle();
        pBundle.putInt("position", position);
        lIntent.putExtras(pBundle);
        // 跳转
        getMyActivity().startActivity(lIntent);
    }
}
