/*
 * Home-page channel tile: setData picks an icon from the channel model's numeric id, places it
 * above the label as a top compound drawable, and sets the name and title colour. Ids 1 to 38 each
 * map to their own drawable.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 首页频道列表项
 */

@EViewGroup(R.layout.item_home_channel)
public class HomeChannelView extends RelativeLayout {

    @ViewById(R.id.text_item)
    protected TextView mTextItem;
    protected Context context;

    public HomeChannelView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Ids run from 1 to 38 in one fixed chain; for example, id 9 selects icon_yaopin and id 38
     * selects icon_progress_qiye. A new channel needs a branch here as well as a drawable.
     */
    public void setData(ChannelItemModel mData, int firstPosition, int type) {
        int id = mData.getId();
        // Zero marks "no match": an id outside 1 to 38 reaches getDrawable(0), which throws
        // Resources.NotFoundException, so every id the data can carry needs a branch.
        int imgId = 0;
        if (id == 1) {
            imgId = R.drawable.icon_zhengcefagui;
        } else if (id == 2) {
            imgId = R.drawable.icon_gongzuowenjian;
        } else if (id == 3) {
            imgId = R.drawable.icon_zhilianggonggao;
        } else if (id == 4) {
            imgId = R.drawable.icon_baoguangtai;
        } else if (id == 5) {
            imgId = R.drawable.icon_meizhouyaoqing;
        } else if (id == 6) {
            imgId = R.drawable.icon_hebeishiyao;
        } else if (id == 7) {
            imgId = R.drawable.icon_shipin;
        } else if (id == 8) {
            imgId = R.drawable.icon_baojianshipin;
        } else if (id == 9) {
            imgId = R.drawable.icon_yaopin;
        } else if (id == 10) {
            imgId = R.drawable.icon_huazhuangpin;
        }else if (id == 11) {
            imgId = R.drawable.icon_yiliaoqixie;
        }else if (id == 12) {
            imgId = R.drawable.icon_guanggaojiqita;
        } else if (id == 13) {
            imgId = R.drawable.icon_lingdaojianghua;
        } else if (id == 14) {
            imgId = R.drawable.icon_lingdaohuodong;
        } else if (id == 15) {
            imgId = R.drawable.icon_gongzuodongtai;
        } else if (id == 16) {
            imgId = R.drawable.icon_dishidongtai;
        } else if (id == 17) {
            imgId = R.drawable.icon_meitijujiao;
        }else if (id == 18) {
            imgId = R.drawable.icon_jigouzhineng;
        }else if (id == 19) {
            imgId = R.drawable.icon_lingdaoxinxi;
        }else if (id == 20) {
            imgId = R.drawable.icon_xianguanchushi;
        }else if (id == 21) {
            imgId = R.drawable.icon_zhishudanwei;
        }else if (id == 22) {
            imgId = R.drawable.icon_data_food_shengchan;
        }else if (id == 23) {
            imgId = R.drawable.icon_data_food_jingying;
        }else if (id == 24) {
            imgId = R.drawable.icon_data_yaopin_shengchan;
        }else if (id == 25) {
            imgId = R.drawable.icon_data_yaopin_jingying;
        }else if (id == 26) {
            imgId = R.drawable.icon_data_yiliao_jigou;
        }else if (id == 27) {
            imgId = R.drawable.icon_data_yaopin_lingshou;
        }else if (id == 28) {
            imgId = R.drawable.icon_data_food_shengchan_qs;
        }else if (id == 29) {
            imgId = R.drawable.icon_data_yiliao_scqy;
        }else if (id == 30) {
            imgId = R.drawable.icon_data_yiliao_sccp;
        }else if (id == 31) {
            imgId = R.drawable.icon_data_yiliao_jyqy;
        }else if (id == 32) {
            imgId = R.drawable.icon_data_huazhuang_scqy;
        }else if (id == 33) {
            imgId = R.drawable.icon_data_food_liutong;
        }else if (id == 34) {
            imgId = R.drawable.icon_data_canyin_fuwu;
        }else if (id == 35) {
            imgId = R.drawable.icon_data_food_xtd;
        }else if (id == 36) {
            imgId = R.drawable.icon_data_food_xcy;
        }else if (id == 37) {
            imgId = R.drawable.icon_data_food_xzf;
        }else if (id == 38) {
            imgId = R.drawable.icon_progress_qiye;
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size; a 48x48 icon gets bounds 0,0,48,48.
        Drawable drawable = getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the top slot is filled and the left, right and bottom slots are cleared to null, so
        // the icon sits above the text.
        mTextItem.setCompoundDrawables(null, drawable, null, null);
        mTextItem.setText(mData.getName());
        // The colour is set again on every bind, so tiles reused in a list all show the same title
        // colour.
        mTextItem.setTextColor(getResources().getColor(R.color.home_zilanmu_title_color));
    }

}
