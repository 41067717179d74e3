/*
 * Dialog content for choosing the article font size: three radio buttons stand for 21px, 18px and
 * 15px, and the choice is stored under the "article_font" preference, which ArticleDetailView
 * reads when it builds a page. On open it checks the button that matches the stored value;
 * confirming writes the checked value and closes the dialog through DialogUtil.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleDetailActivity;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;
import com.bravivia.android.hxzksyjg_xj.utils.PreferencesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_article_font)
public class ArticleFontView extends RelativeLayout {

    @ViewById(R.id.font1)
    protected RadioButton mFont1;
    @ViewById(R.id.font2)
    protected RadioButton mFont2;
    @ViewById(R.id.font3)
    protected RadioButton mFont3;

    ArticleDetailActivity activity;
    private Context context;

    public ArticleFontView(Context context) {
        super(context);
        this.context = context;
    }

    @AfterViews
    void initView() {
        String article_font = PreferencesUtils.getString(context, "article_font");
        // With no stored value, 15px is written as the default but no button is checked; a stored
        // value other than the three also leaves all buttons unchecked.
        if (!TextUtils.isEmpty(article_font)) {
            if (article_font.equals("21px")) {
                mFont1.setChecked(true);
            } else if (article_font.equals("18px")) {
                mFont2.setChecked(true);
            } else if (article_font.equals("15px")) {
                mFont3.setChecked(true);
            }
        } else {
            PreferencesUtils.putString(context, "article_font", "15px");
        }

    }

    @Click(R.id.deteMine)
    void onDeterMine(View v) {
        try {
            // If no button is checked, an empty string is what gets stored.
            String font = "";
            if (mFont1.isChecked()) {
                font = "21px";
            } else if (mFont2.isChecked()) {
                font = "18px";
            } else if (mFont3.isChecked()) {
                font = "15px";
            }
            PreferencesUtils.putString(context, "article_font", font);
            DialogUtil.dialogDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
