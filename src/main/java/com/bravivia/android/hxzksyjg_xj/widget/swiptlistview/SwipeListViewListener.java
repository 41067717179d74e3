package com.bravivia.android.hxzksyjg_xj.widget.swiptlistview;

/**
 * Callbacks from a swipeable list; each position is the index of the affected item.
 */
public interface SwipeListViewListener {

    /**
     * 打开滑动项
     * @param position 位置
     * @param toRight 移动方向
     */
    void onOpened(int position, boolean toRight);

    /**
     * 关闭滑动项
     * @param position 位置
     * @param fromRight 移动方向
     */
    void onClosed(int position, boolean fromRight);

    /**
     * 开始打开滑动项
     * @param position 位置
     * @param action 开始打开之前的状态
     * @param right 移动方向
     */
    void onStartOpen(int position, int action, boolean right);

    /**
     * 开始关闭滑动项
     * @param position 位置
     * @param right 移动方向
     */
    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);
    void onClickBackView(int position);
    /**
     * When removing these positions one by one, go from highest to lowest so the remaining indexes
     * stay valid.
     */
    void onDismiss(int[] reverseSortedPositions);

    void onListChanged();
    void onMove(int position, float x);

    int onChangeSwipeMode(int position);

    void onChoiceStarted();
    void onChoiceEnded();
    void onFirstListItem();
    void onLastListItem();
    void onChoiceChanged(int position, boolean selected);
}
