/*
 * Shows data-search categories as sections with rows under pinned headers. On a background thread
 * it takes the category JSON from a cache, or on first use reads it from the asset file
 * searchcolumn.txt and stores it there. The JSON is parsed into sections and handed to the UI
 * thread for the adapter, or for a no-data image if nothing was parsed. Tapping a row opens the
 * search list screen with that row's sub id and name.
 */
package com.bravivia.android.hxzksyjg_xj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.SerachListActivity_;
import com.bravivia.android.hxzksyjg_xj.adapter.SearchMainAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchMainModel;
import com.bravivia.android.hxzksyjg_xj.utils.DataSearchACacheUtils;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.utils.InputStreamUtil;
import com.bravivia.android.hxzksyjg_xj.utils.json.DataSearchColumnJsonUtils;
import com.bravivia.android.hxzksyjg_xj.widget.pinnedheader.PinnedHeaderListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_data_search_list)
public class DataSearchFragment extends BaseFragment {

    @ViewById(R.id.dataSearchItem)
    protected PinnedHeaderListView mListView;


    @Bean
    SearchMainAdapter adapter;

    /**
     * Sections from the last load; the click handler indexes it by section and position, so it
     * must match what the adapter shows.
     */
    List<SearchMainModel> currentData;
    @ViewById(R.id.no_data)
    protected ImageView mImageViewNoData;
    /**
     * Passed unchanged to the JSON reader on every load.
     */
    private final int SEARCH_TYPE = 1;

    @AfterViews
    public void initView() {
        initListView();
        getSearchColumnList();
    }

    @Background
    void getSearchColumnList() {
        InputStream is = null;
        String jsonData = null;
        // When the cache is empty, the asset is read and cached, so later loads take the else
        // branch and read the cache.
        if (getActivity() != null && DataSearchACacheUtils.getData(getActivity()) == null) {
            try {
                is = getActivity().getAssets().open("searchcolumn.txt");
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonData = InputStreamUtil.changeInputStream(is, "UTF-8");
            DataSearchACacheUtils.putData(getActivity(), jsonData);
        } else {
            try {
                jsonData = DataSearchACacheUtils.getData(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Both branches end here, so cached and asset JSON are parsed the same way.
        currentData = new DataSearchColumnJsonUtils(getActivity()).readJsonObject(jsonData, SEARCH_TYPE);
        updateSearchList(currentData);
    }


    /**
     * 初始化ListView
     */
    void initListView() {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            // Taps on section headers are ignored; only row taps act.
            @Override
            public void onSectionClick(AdapterView<?> parent, View view,
                                       int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                if (DateUtils.isFastDoubleClick()) {
                    // The section picks the category and the position picks the row within it,
                    // both taken from currentData.
                    SearchColumnModel currentSearchColumnModel = currentData.get(section).getColumnmodel().get(position);
                    int typeId = currentSearchColumnModel.getSubId();
                    String title = currentSearchColumnModel.getItemName();
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeid", typeId);
                    bundle.putString("typename", title);
                    // Passes the sub id as "typeid" and the row name as "typename", with 0 as the
                    // third argument.
                    getMyActivity().openActivity(SerachListActivity_.class, bundle, 0);
                }
            }
        });

    }

    @UiThread
    void updateSearchList(List<SearchMainModel> models) {
        if (models != null && models.size() > 0) {
            // appendToList replaces the categories shown, so updateList shows them once.
            adapter.appendToList(models);
            mImageViewNoData.setVisibility(View.GONE);
        } else {
            // Empty or null results clear the adapter and show the no-data image instead.
            adapter.clear();
            mImageViewNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-runs the whole load; after the first run it reads the cache instead of the asset.
     */
    public void updateList() {
        getSearchColumnList();
    }
}
