/*
 * Keyword search over articles with paged loading into a swipe list. A search action from the
 * keyboard clears the rows, resets the page counter to 1 and loads page 1, from the network on a
 * background thread or, when offline, from a cache entry keyed by keyword plus page number. Each
 * non-empty page is parsed, appended to both the adapter and mListModels and cached. The list
 * footer calls onClick, which advances the page and loads again, while failures step the counter
 * back. An EventBus Integer 1111 triggers the same footer load with mFlag set, so the resulting
 * page is also posted back on EventBus.
 */
package com.bravivia.android.hxzksyjg_xj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.adapter.CardsAnimationAdapter;
import com.bravivia.android.hxzksyjg_xj.adapter.NewAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.utils.InputMethodUtils;
import com.bravivia.android.hxzksyjg_xj.utils.StringUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.NewListJson;
import com.bravivia.android.hxzksyjg_xj.viewgroup.InitView;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_article_search)
public class ArticleSerachFragment extends BaseFragment implements
        TextView.OnEditorActionListener, View.OnClickListener {

    @ViewById(R.id.title)
    protected TextView mTitle;
    @ViewById(R.id.listview)
    protected SwipeListView mListView;
    @ViewById(R.id.article_search_query)
    protected EditText mArticleSearch;
    @ViewById(R.id.no_data)
    protected ImageView mImageViewNoData; // 没有数据 图片
    @ViewById(R.id.search_cover)
    protected RelativeLayout mLayoutCover;
    @Bean
    protected NewAdapter mNewAdapter;
    @ViewById(R.id.tips)
    protected TextView tips;
    @ViewById(R.id.tips_content)
    protected TextView tipContent;

    /**
     * Page currently requested, starting at 1, and the suffix of the cache key: keyword "tea" on
     * page 2 gives "tea2".
     */
    private int index = 1;
    /**
     * Trimmed text of the last accepted search; it is only set in onEditorAction, so it is null
     * until the first search.
     */
    private String searchKey;
    /**
     * Every row loaded for the current search, kept in the same order as the adapter so a clicked
     * position indexes the same item here.
     */
    private List<NewsListModel> mListModels;
    /**
     * Set only by the 1111 event; while true, the next non-empty page is posted on EventBus and
     * the flag is cleared, and an empty or failed page clears it too.
     */
    private boolean mFlag = false;

    @AfterInject
    public void init() {
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        mListModels = new ArrayList<NewsListModel>();
    }

    @AfterViews
    public void initView() {
        mArticleSearch.setOnEditorActionListener(this);
        InitView.instance().initListView(mListView, getActivity());
        initListViewAnim();
    }

    public void initListViewAnim() {
        // The animation adapter wraps mNewAdapter, so rows added through mNewAdapter appear
        // through this wrapper.
        AnimationAdapter alphaAdapter = new CardsAnimationAdapter(
                mNewAdapter);
        alphaAdapter.setAbsListView(mListView);
        mListView.setAdapter(alphaAdapter);
        // The fragment itself is the bottom listener, so reaching the footer runs onClick and
        // loads the next page.
        mListView.setOnBottomListener(this);
    }

    /**
     * pageIndex is used only for the network call, while the offline path builds its cache key
     * from the field index; callers keep the two equal ("1" with index 1, or index + "").
     */
    private void loadData(String pageIndex) {
        if (hasNetWork()) {
            loadArticleList(pageIndex);
        } else {
            showToast(getString(R.string.not_network));
            String result = getCacheStr(searchKey + index);
            if (!StringUtils.isEmpty(result)) {
                // A cache hit goes through the same getResult path as a network reply, which also
                // writes it back under the same key.
                getResult(result);
            } else {
                // Nothing cached: the next try asks for the same page.
                index--;
                mFlag = false;
                mListView.onBottomComplete();
            }
            dismissProgressDialog();
        }
    }

    @Background
    public void loadArticleList(String pageIndex) {
        try {
            String result = ArticleLogic.Instance().getNewSearchData(
                    getActivity(), searchKey, pageIndex,
                    "");
            getResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            loadFailed();
        }
    }

    /** A failed request: the rows stay and the footer can ask for the same page again. */
    @UiThread
    public void loadFailed() {
        showToast(getString(R.string.httpError));
        index--;
        mFlag = false;
        mListView.onBottomComplete();
        dismissProgressDialog();
    }

    @UiThread
    public void getResult(String result) {
        List<NewsListModel> pageModels = NewListJson.instance(getActivity())
                .readJsonNewListModles(result, "");
        if (pageModels.size() > 0) {
            mNewAdapter.appendList(pageModels);
            mListModels.addAll(pageModels);
            // Cached under the page number current when the reply is handled, so offline requests
            // for that page find it later.
            setCacheStr(searchKey + index, result);
            if (mFlag) {
                mFlag = false;
                // Posts only this page's rows, not the whole mListModels.
                EventBus.getDefault().post(pageModels);
            }
        } else {
            // An empty page keeps index as is, so after an empty page 3 the next footer load asks
            // for page 4.
            mFlag = false;
            showToast("暂无数据！");
        }
        // Ends the footer's loading state on both branches, so another bottom load can start.
        mListView.onBottomComplete();
        dismissProgressDialog();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchKey = mArticleSearch.getText().toString().trim();
                if (!StringUtils.isEmpty(searchKey)) {
                    showProgressDialog();
                    mNewAdapter.clear();
                    // a new search starts again at the first page
                    index = 1;
                    mListModels.clear();
                    // Stores the raw, untrimmed text under the fixed key "searchKey", separate
                    // from the per-page entries.
                    setCacheStr("searchKey", mArticleSearch.getText()
                            .toString());
                    loadData("1");
                    mImageViewNoData.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    tipContent.setVisibility(View.GONE);
                } else {
                    showCustomToast(getString(R.string.no_search_data));
                }
                break;
        }
        // Hides the keyboard for any editor action. Returning false leaves the event unconsumed.
        InputMethodUtils.InputMethodHide(v, getActivity());
        return false;
    }

    @Override
    public void onClick(View v) {
        // Increments before loading; a failed load steps it back, so the next try asks for the
        // same page.
        index = index + 1;
        loadData(index + "");
    }

    @ItemClick(R.id.listview)
    protected void onItemClick(int position) {
        // The detail screen opens only when isFastDoubleClick returns true.
        if (DateUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ArticleDetailActivity_.class);
            // The whole result list plus the position is passed, so the detail screen receives
            // every loaded row.
            intent.putExtra("mListModels", (Serializable) mListModels);
            Bundle pBundle = new Bundle();
            pBundle.putInt("position", position);
            intent.putExtras(pBundle);
            // 跳转
            getActivity().startActivity(intent);
        }
    }

    /**
     * EventBus calls this on the main thread for any posted Integer; only 1111 acts, running a
     * footer load with mFlag set.
     */
    public void onEventMainThread(Integer flag) {
        if (flag == 1111) {
            mFlag = true;
            onClick(null);
        }
    }

    @Click(R.id.search_cover)
    protected void onCoverSearch(View view) {
        // The tapped cover hides itself and focus moves to the query field, where the search
        // action starts.
        view.setVisibility(View.GONE);
        mArticleSearch.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics sessions are paired: resumed here and paused in onPause.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
