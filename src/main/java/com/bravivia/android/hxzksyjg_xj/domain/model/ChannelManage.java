/*
 * Keeps each category's channel lists in a local table through ChannelDao, and falls back to two
 * static default lists. getManage creates one shared instance. getUserChannel reads the rows
 * selected for a typeId, and when the table holds nothing for that type it rebuilds the whole
 * table from the defaults. getOtherChannel reads rows by their selected value and uses the
 * defaults only until user channels have been read. The save and update methods write edited lists
 * back and renumber orderId by list position.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

import android.content.ContentValues;
import android.database.SQLException;
import android.util.Log;

import com.bravivia.android.hxzksyjg_xj.db.ChannelDao;
import com.bravivia.android.hxzksyjg_xj.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *
 * 管理频道和缓存的需要
 *
 */
public class ChannelManage {
    /**
     * Shared instance, set once by getManage and never cleared.
     */
    public static ChannelManage channelManage;
    private ChannelDao channelDao;
    // 默认的用户频道
    public static List<ChannelItemModel> defaultChannels = new ArrayList();
    // 默认的其他的频道
    public static List<ChannelItemModel> defaultOtherChannels = new ArrayList();
    /**
     * Becomes true the first time getUserChannel finds cached selected rows, and is never reset.
     */
    private boolean userExist = false;

    static {
        //1
        defaultChannels.add(new ChannelItemModel(1, "政策法规", 1, 1, 1));
        defaultChannels.add(new ChannelItemModel(2, "工作文件", 2, 1, 1));
        defaultChannels.add(new ChannelItemModel(3, "质量公告", 3, 1, 1));
        defaultChannels.add(new ChannelItemModel(4, "曝光台", 4, 1, 1));
        // Entries added with defaultOtherChannels go to the other list. Across all groups there
        // are 21 user defaults and 17 other defaults, and the ids 1 to 38 are each used once.
        defaultOtherChannels.add(new ChannelItemModel(5, "每周要情", 5,0,1));
        defaultOtherChannels.add(new ChannelItemModel(6, "河北食药", 6,0,1));

        //2
        defaultChannels.add(new ChannelItemModel(7, "食品", 1,1,3));
        defaultChannels.add(new ChannelItemModel(8, "保健食品", 2,1,3));
        defaultChannels.add(new ChannelItemModel(9, "药品", 3,1,3));
        defaultChannels.add(new ChannelItemModel(10, "化妆品", 4,1,3));
        defaultOtherChannels.add(new ChannelItemModel(11, "医疗器械", 5,3,3));
        defaultOtherChannels.add(new ChannelItemModel(12, "广告及其他", 6,3,3));

        //3
        defaultChannels.add(new ChannelItemModel(13, "领导讲话", 1,1,2));
        defaultChannels.add(new ChannelItemModel(14, "领导活动", 1,1,2));
        defaultChannels.add(new ChannelItemModel(15, "工作动态", 2,1,2));
        defaultChannels.add(new ChannelItemModel(16, "地市动态", 3,1,2));
        defaultOtherChannels.add(new ChannelItemModel(17, "媒体聚焦", 4,2,2));

        //4
        defaultChannels.add(new ChannelItemModel(18, "机构职能", 1,1,4));
        defaultChannels.add(new ChannelItemModel(19, "领导信息", 2,1,4));
        defaultChannels.add(new ChannelItemModel(20, "相关处室", 3,4,4));
        defaultChannels.add(new ChannelItemModel(21, "直属单位", 4,4,4));

        //5
        defaultChannels.add(new ChannelItemModel(22, "食品生产", 1,1,5));
        defaultChannels.add(new ChannelItemModel(23, "食品经营", 2,1,5));
        defaultChannels.add(new ChannelItemModel(24, "药品生产", 3,1,5));
        defaultChannels.add(new ChannelItemModel(25, "药品批发", 4,1,5));
        defaultOtherChannels.add(new ChannelItemModel(26, "医疗机构制剂许可信息", 5,5,5));
        defaultOtherChannels.add(new ChannelItemModel(27, "药品零售企业许可信息", 6,5,5));
        defaultOtherChannels.add(new ChannelItemModel(28, "食品生产企业许可信息QS", 7,5,5));
        defaultOtherChannels.add(new ChannelItemModel(29, "医疗器械生产企业许可信息", 8,5,5));
        defaultOtherChannels.add(new ChannelItemModel(30, "医疗器械生产产品信息", 9,5,5));
        defaultOtherChannels.add(new ChannelItemModel(31, "医疗器械经营企业许可信息", 10,5,5));
        defaultOtherChannels.add(new ChannelItemModel(32, "化妆品生产企业许可信息", 11,5,5));
        defaultOtherChannels.add(new ChannelItemModel(33, "食品流通许可信息", 12,5,5));
        defaultOtherChannels.add(new ChannelItemModel(34, "餐饮服务许可信息", 13,5,5));

        defaultOtherChannels.add(new ChannelItemModel(35, "食品小摊点备案数据", 14,5,5));
        defaultOtherChannels.add(new ChannelItemModel(36, "食品小餐饮登记数据", 15,5,5));
        defaultOtherChannels.add(new ChannelItemModel(37, "食品小作坊登记数据", 16,5,5));
        //6
        defaultChannels.add(new ChannelItemModel(38, "企业申报查询", 1,1,6));

    }

    /**
     * 初始化频道管理类
     *
     * @throws SQLException
     */
    private ChannelManage(SQLHelper sqlHelper) throws SQLException {
        // On a fresh instance the field is null, so the DAO is built from the helper's context.
        if (channelDao == null) {
            channelDao = new ChannelDao(sqlHelper.getContext());
        }
        return;
    }

    /**
     * 获取ChannelManage实例 ,单例模式
     *
     * @param sqlHelper 封装数据库的对象
     * @return
     * @throws SQLException
     */
    public static ChannelManage getManage(SQLHelper sqlHelper)
            throws SQLException {
        // Only the first call's sqlHelper is used. Later calls return the existing instance and
        // ignore their argument.
        if (channelManage == null) {
            channelManage = new ChannelManage(sqlHelper);
        }
        return channelManage;
    }

    /**
     * 清空所有的频道
     */
    public void deleteAllChannel() {
        channelDao.clearFeedTable();
    }

    /**
     * 获取用户的频道 : selected = 1, 无缓存时写入默认频道. A category whose channels were all moved out keeps
     * that choice; only a category with no rows at all (a new table) gets the defaults, its own only.
     */
    public List<ChannelItemModel> getUserChannel(String typeId) {
        List<Map<String, String>> cacheList = channelDao.listCache("selected= ? and typeId= ?", new String[]{"1", typeId});

        List<ChannelItemModel> list = new ArrayList<>();
        if ((cacheList != null) && (!cacheList.isEmpty())) {
            userExist = true;
            int count = cacheList.size();

            list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ChannelItemModel channel = new ChannelItemModel();
                // Cached values are Strings keyed by column name. A null or non-numeric value
                // makes Integer.valueOf throw NumberFormatException.
                channel.setId(Integer.valueOf(cacheList.get(i).get("id")));
                channel.setName(cacheList.get(i).get("name"));
                channel.setOrderId(Integer.valueOf(cacheList.get(i).get("orderId")));
                channel.setSelected(Integer.valueOf(cacheList.get(i).get("selected")));
                channel.setTypeId(Integer.valueOf(cacheList.get(i).get("typeId")));
                list.add(channel);
            }
            return list;
        }
        // If the type has rows but none of them is selected, the user moved every channel out, so
        // an empty list is returned instead of the defaults.
        List<Map<String, String>> typeList = channelDao.listCache("typeId= ?", new String[]{typeId});
        if ((typeList != null) && (!typeList.isEmpty())) {
            return list;
        }

        // initDefaultChannel empties the whole table and rewrites every default of every type, so
        // saved choices for other types are replaced as well. Only the returned list is limited to
        // typeId. The list holds the static default objects themselves, so changes made to them
        // alter defaultChannels.
        initDefaultChannel();
        for (ChannelItemModel channel : defaultChannels) {
            if (String.valueOf(channel.getTypeId()).equals(typeId)) {
                list.add(channel);
            }
        }
        return list;
    }

    /**
     * 获取其他的频道 : selected = type
     */
    public List<ChannelItemModel> getOtherChannel(String type) {
        List<ChannelItemModel> list = new ArrayList<>();
        // Other channels are matched on selected, not typeId. For example, type "5" returns the
        // rows whose selected is 5.
        List<Map<String, String>> cacheList = channelDao.listCache("selected= ?", new String[]{type});
        if ((cacheList == null) || (cacheList.isEmpty())) {
            // With no rows, defaults are offered only while userExist is false. Once user rows
            // have been read, this yields an empty list.
            if (!userExist) {
                for (ChannelItemModel channel : defaultOtherChannels) {
                    if (String.valueOf(channel.getSelected()).equals(type)) {
                        list.add(channel);
                    }
                }
            }
        } else {
            int count = cacheList.size();
            for (int i = 0; i < count; i++) {
                ChannelItemModel channel = new ChannelItemModel();
                channel.setId(Integer.valueOf(cacheList.get(i).get("id")));
                channel.setName(cacheList.get(i).get("name"));
                channel.setOrderId(Integer.valueOf(cacheList.get(i).get("orderId")));
                channel.setSelected(Integer.valueOf(cacheList.get(i).get("selected")));
                channel.setTypeId(Integer.valueOf(cacheList.get(i).get("typeId")));
                list.add(channel);
            }
        }
        return list;
    }

    /**
     * 保存用户频道到数据库
     *
     * @param channels 用户频道的数据源
     */
    public void saveUserChannel(List<ChannelItemModel> channels) {
        // Each passed model is changed in place: orderId becomes its list position (the third item
        // gets 2) and selected becomes 1.
        for (int i = 0; i < channels.size(); i++) {
            ChannelItemModel channel = channels.get(i);
            channel.setOrderId(i);
            channel.setSelected(1);
            channelDao.addCache(channel);
        }
    }

    /**
     * (用于移动) 用于插入到用户频道
     */
    public void updateChannel(ChannelItemModel channel, String selected) {
        ContentValues cv = new ContentValues();
        //修改选中的值为选中
        cv.put("selected", selected);

        // Every column is rewritten from the model. Because rows are matched on name, all rows
        // sharing that name receive these values.
        cv.put("id", channel.getId());
        cv.put("name", channel.getName());
        cv.put("typeId", channel.getTypeId());
        cv.put("orderId", channel.getOrderId());
        //修改条件
        channelDao.updateCache(cv, " name = ?", new String[]{channel.getName()});
    }

    /**
     * 保存其他频道到数据库
     *
     * @param channels 其他频道的数据源
     */
    public void saveOtherChannel(List<ChannelItemModel> channels) {
        for (int i = 0; i < channels.size(); i++) {
            ChannelItemModel channel = channels.get(i);
            channel.setOrderId(i);
            // selected keeps its own value. A null getSelected() would throw NullPointerException
            // on intValue().
            channel.setSelected(channel.getSelected().intValue());
            channelDao.addCache(channel);
        }
    }

    /**
     * 初始化数据库表的频道数据
     */
    private void initDefaultChannel() {
        Log.d("deleteAll", "deleteAll");
        // The table is cleared first, so only the defaults remain after the two saves. The saves
        // renumber the static defaults 0 to 20 and 0 to 16 and overwrite the orderId each was
        // constructed with. For example, 食品 ends up with 4.
        deleteAllChannel();
        saveUserChannel(defaultChannels);
        saveOtherChannel(defaultOtherChannels);

    }


}
