/*
 * Hosts the app's four-tab main screen: a bottom RadioGroup picks which fragment fills the
 * R.id.main container, and each tab change restyles the buttons and top bar. On creation the
 * injection hooks register two broadcast receivers, size the tab pointer, set the home tab's look
 * and add the home fragment. A background thread also fetches update data and posts to a
 * main-thread Handler, which offers a download dialog. Both receivers are released in onDestroy.
 * Results from child screens are sent on to fragments looked up by the tags that beginTransaction
 * assigns.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.ExampleUtil;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.UpdateModel;
import com.bravivia.android.hxzksyjg_xj.fragment.ArticleSerachFragment;
import com.bravivia.android.hxzksyjg_xj.fragment.ArticleSerachFragment_;
import com.bravivia.android.hxzksyjg_xj.fragment.CollectFragment;
import com.bravivia.android.hxzksyjg_xj.fragment.CollectFragment_;
import com.bravivia.android.hxzksyjg_xj.fragment.DataSearchFragment;
import com.bravivia.android.hxzksyjg_xj.fragment.HomeFragment;
import com.bravivia.android.hxzksyjg_xj.fragment.HomeFragment_;
import com.bravivia.android.hxzksyjg_xj.fragment.MyFragment;
import com.bravivia.android.hxzksyjg_xj.fragment.MyFragment_;
import com.bravivia.android.hxzksyjg_xj.utils.PackageUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.UpdateJsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation has the generated underscore-suffixed subclass inflate activity_main and inject
 * the fields below, so this class is launched through that subclass rather than directly.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    
    /**
     * Footer tab group; initView registers this activity as its listener, so every tab change goes
     * through onCheckedChanged.
     */
    @ViewById(R.id.main_footer)
    public RadioGroup mRadioGroup;
    
    @ViewById(R.id.bar_home)
    RadioButton mRadioButtonHome;

    @ViewById(R.id.bar_search)
    RadioButton mRadioButtonSearch;

    @ViewById(R.id.bar_collect)
    RadioButton mRadioButtonCollect;

    @ViewById(R.id.bar_my)
    RadioButton mRadioButtonMy;
    
    @ViewById(R.id.top_search)
    public ImageView mImageViewSearch;

    @ViewById(R.id.top_edit)
    public ImageView mImageViewEdit;
    
    @ViewById(R.id.top_history)
    public ImageView mImageViewHistory;

    @ViewById(R.id.title_recent)
    protected TextView mTitle;

    /**
     * Underline under the footer, sized in initView to one tab's share of the screen width.
     */
    @ViewById(R.id.pointer)
    protected TextView mTextViewPointer;
    
    @ViewById(R.id.title_logo)
    protected TextView mTitleLogo;

    private HomeFragment mHomeFragment;

    private ArticleSerachFragment mSerachFragment;
    
    private CollectFragment mCollectFragment;
    
    private MyFragment mFragment;
    
    /**
     * Divisor for the pointer width; it must match the number of footer buttons, four here.
     */
    private final int TAB_NUMBER = 4;

    /**
     * Compared with 2 in onTopHistoryEdit to decide whether the history button opens its screen.
     */
    private int currentSelectedTab = 0;
    
    private int width;
    
    /**
     * Screen width divided by TAB_NUMBER, in pixels.
     */
    private int PointerWidth;
    
    /**
     * 数据搜索请求码
     */
    public static final int DATA_SEARCH_REQUEST_CODE = 1111;
    
    //Drawable抽象类便同X使用图片
    Drawable top1 = null;  
    /**
     * Drawables top1 to top4 are rebuilt on every tab change, and their bounds are taken from
     * top1's minimum size.
     */
    Drawable top2 = null;
    Drawable top3 = null;
    Drawable top4 = null;
    /**
     * Cleared by SDKReceiver the first time a "permission check error" broadcast arrives.
     */
    private boolean isFirst=true;
	
  //自动更新
  	
  	String dowloadurl;
  	/**
  	 * Filled by the update thread before it posts message 0, so the Handler reads values that are
  	 * already set.
  	 */
  	String versioncode;
  	/**
  	 * Parsed update entries; only the first entry is read.
  	 */
  	List<UpdateModel> list = new ArrayList<UpdateModel>();
      /**
       * The no-argument Handler binds to the looper of the thread that builds the activity, the
       * main thread, so the dialog below is shown on the UI thread even though the update check
       * runs on a worker thread.
       */
      private Handler handler = new Handler() {
      	
      	@Override
      	public void handleMessage(Message msg) {
      		String version = PackageUtils.getVersion(MainActivity.this);
      		// The dialog appears only for message 0 and only when the installed version string
      		// differs from the fetched one; for example "1.2" against "1.3" shows it, while "1.3"
      		// against "1.3" does nothing.
      		if (msg.what ==0 && !version.equals(versioncode)) {
      			 AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                   // setCancelable(false) means back presses and outside touches cannot dismiss
                   // the dialog, so the user must pick one of the two buttons.
                   builder.setMessage("版本升级")
                          .setCancelable(false)
                          .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                       	Intent intent=new Intent();
          				intent.setAction(Intent.ACTION_VIEW);
          				// Opens the fetched download URL in whatever app handles ACTION_VIEW for
          				// it.
          				Uri content_url=Uri.parse(dowloadurl);
          				intent.setData(content_url);
          				startActivity(intent);
                       }
                   })
                          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                       }
                   });
             builder.show();
			}
      		
      	};
      	
      };
	
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE="title";
    /**
     * Action string that the MessageReceiver filter listens for and that onReceive checks again.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Static flag, true between onResume and onPause, that other code can read to tell whether
     * this screen is in front.
     */
    public static boolean isForeground = false;
    
	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
	 * the toast.
	 */
	private double back_pressed;
    
    /**
     * Builds the message receiver and registers it; onDestroy unregisters it.
     */
    private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority matters only for ordered broadcasts, where higher-priority receivers get the
		// intent first.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Runs after injection and before the views are bound, so both receivers exist before any view
	 * callbacks run; each registration here is paired with an unregister in onDestroy.
	 */
	@AfterInject
	void initBaiDuSDK(){
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);
		registerMessageReceiver();
	}
    
    /**
     * Runs once the views are injected, because it needs mRadioGroup and mTextViewPointer to be
     * non-null.
     */
    @AfterViews
    void initView() {
        mRadioGroup.setOnCheckedChangeListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        // The width is split evenly among the tabs; for example a 1080-pixel-wide display gives a
        // 270-pixel pointer.
        PointerWidth = width / TAB_NUMBER;
        mTextViewPointer.setWidth(PointerWidth);
        // The update check starts only after the views exist.
        ifUpdate(this);
    }
    
    /**
     * Does nothing without a network connection. Otherwise a worker thread performs the request so
     * that the network call stays off the UI thread.
     */
    private void ifUpdate(final Context context){
		if(hasNetWork()){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Any failure while fetching or parsing is caught below, and then no
						// message is sent, so the dialog does not appear.
						String result = ArticleLogic.Instance().getUpdate(context);
						list = UpdateJsonUtils.instance(context).readJsonUpdateModles(result);
						// If the parsed list is empty, get(0) throws. The catch block handles it
						// and message 0 is never posted.
						dowloadurl = list.get(0).getDowloadurl();
				        versioncode = list.get(0).getVersion();
						// The message is the hand-off to the main thread; the fields are written
						// before it is sent.
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		
	}

    /**
     * Sets the startup look: home icon pressed and text blue, the other three unpressed and black,
     * which matches the state onCheckedChanged sets for bar_home.
     */
    @AfterViews
    void initActivity() {
    	UmengUpdateAgent.update(this);
      //Drawable抽象类便同X使用图片
        top1 = getResources().getDrawable(R.drawable.bottom_tab_home_press);  
        // The bounds use each drawable's minimum size, although
        // setCompoundDrawablesWithIntrinsicBounds then lays the drawable out at its intrinsic
        // size.
        top1.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
        mRadioButtonHome.setCompoundDrawablesWithIntrinsicBounds(null, top1,null,null);
        
        top2 = getResources().getDrawable(R.drawable.bottom_tab_search_unpress);  
        top2.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
        mRadioButtonSearch.setCompoundDrawablesWithIntrinsicBounds(null, top2,null,null);
        
        top3 = getResources().getDrawable(R.drawable.bottom_tab_newest_unpress);  
        top3.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
        mRadioButtonCollect.setCompoundDrawablesWithIntrinsicBounds(null, top3,null,null);
        
        top4 = getResources().getDrawable(R.drawable.bottom_tab_more_unpress);  
        top4.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
        mRadioButtonMy.setCompoundDrawablesWithIntrinsicBounds(null, top4,null,null);
        
        mRadioButtonHome.setTextColor(Color.BLUE);
        mRadioButtonSearch.setTextColor(Color.BLACK);
        mRadioButtonCollect.setTextColor(Color.BLACK);
        mRadioButtonMy.setTextColor(Color.BLACK);
        mHomeFragment = new HomeFragment_();
        // Adds the first fragment under the tag "mHomeFragment", which onHomeResult relies on to
        // find it.
        beginTransaction(mHomeFragment, "mHomeFragment", null);
    }

    /**
     * 跳转到页面的搜索
     * 
     * @param view
     */
    @Click(R.id.top_search)
    protected void onTopSearch(View view) {
        // Opens the search screen with request code 0.
        openActivity(ArticleSerachActivity_.class, null, 0);
    }
    
    @Click(R.id.top_edit)
    protected void onTopSearchEdit(View view){
        // Uses DATA_SEARCH_REQUEST_CODE so that the result arrives in onResult.
        openActivity(SearchEditColumnActivity_.class, null, DATA_SEARCH_REQUEST_CODE);
    }
    
    @Click(R.id.top_history)
    protected void onTopHistoryEdit(View view){
    	// Opens the history screen only when currentSelectedTab is 2; any other value leaves the
    	// click with no effect.
    	if (currentSelectedTab==2) {
			openActivity(SearchHistoryActivity_.class, null, 0);
		}
        
    }

    /**
     * Swaps the fragment in R.id.main for the given one and labels it with tag, which later
     * findFragmentByTag lookups depend on. A non-null bundle becomes its arguments before the
     * commit. Exceptions are printed and swallowed, so a failed commit leaves the previous
     * fragment in place.
     */
    public void beginTransaction(Fragment fragment, String tag, Bundle bundle) {
        try {
            manager = getFragmentManager();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            transaction = manager.beginTransaction();
            // replace removes every fragment currently in the container before adding the new one,
            // so only one tab's fragment is attached at a time.
            transaction.replace(R.id.main, fragment, tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Resets the top bar and then sets the title for the chosen tab. An id not listed below keeps
     * the empty title.
     */
    private void updateTitle(int checkedId) {
        String title = "";
        // The history, logo and edit views are hidden first. Only the home case shows the logo
        // again, and this method shows neither history nor edit.
        mImageViewHistory.setVisibility(View.GONE);
        mTitleLogo.setVisibility(View.GONE);
        mImageViewEdit.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.bar_home:
                title = "";
                mTitleLogo.setVisibility(View.VISIBLE);
                break;
            case R.id.bar_search:
                title = "搜索";
                break;
            case R.id.bar_collect:
                title = "收藏";
                break;
            case R.id.bar_my:
                title = "更多信息";
                break;
        }
        mTitle.setText(title);
    }

    @Override
    public boolean isSupportSlide() {
        // Returns false for this screen.
        return false;
    }
    
    @Override
    public void onResume() {
		super.onResume();
        // The analytics session calls are paired: onResume here and onPause in the method below.
        MobclickAgent.onResume(this);
		isForeground = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		isForeground = false;
	}
	
	/**
	 * Unregisters both receivers registered in initBaiDuSDK. Unregistering a receiver that was
	 * never registered throws IllegalArgumentException, so these calls depend on that registration
	 * having run.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mMessageReceiver);  
    };
	/**
	 * for receive customer msg from jpush server
	 */
	private MessageReceiver mMessageReceiver;
	
	

    /**
     * Checks that the intent carries MESSAGE_RECEIVED_ACTION, then builds a text from the message
     * extra and, only when it is non-empty, the extras string.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                	showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
    	
        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions compared below are the two strings that initBaiDuSDK added to this
            // receiver's filter.
            String action = intent.getAction();
            if (action.equals("permission check error")) {
            	// Only the first permission error changes state; later ones find isFirst already
            	// false.
            	if (isFirst) {
            	isFirst=false;
            	}
            } else if (action.equals("network error")) {
                showToast("网络出错");
            }
        }
    }
    
    private SDKReceiver mReceiver;

    /**
     * Every case restyles all four buttons so that exactly one icon is "press" and its text is
     * blue, while the rest are "unpress" and black. It then updates the title and replaces the
     * container with a newly built fragment under that tab's tag. Ids not listed fall to default
     * and change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.bar_home:
            	//Drawable抽象类便同X使用图片
                top1 = getResources().getDrawable(R.drawable.bottom_tab_home_press);  
                top1.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonHome.setCompoundDrawablesWithIntrinsicBounds(null, top1,null,null);
                
                top2 = getResources().getDrawable(R.drawable.bottom_tab_search_unpress);  
                top2.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonSearch.setCompoundDrawablesWithIntrinsicBounds(null, top2,null,null);
                
                top3 = getResources().getDrawable(R.drawable.bottom_tab_newest_unpress);  
                top3.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonCollect.setCompoundDrawablesWithIntrinsicBounds(null, top3,null,null);
                
                top4 = getResources().getDrawable(R.drawable.bottom_tab_more_unpress);  
                top4.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonMy.setCompoundDrawablesWithIntrinsicBounds(null, top4,null,null);
                
                mRadioButtonHome.setTextColor(Color.BLUE);
                mRadioButtonSearch.setTextColor(Color.BLACK);
                mRadioButtonCollect.setTextColor(Color.BLACK);
                mRadioButtonMy.setTextColor(Color.BLACK);
                // A new instance is built on each selection, so returning to a tab shows a fresh
                // fragment rather than reusing the earlier one.
                mHomeFragment = new HomeFragment_();
                updateTitle(R.id.bar_home);
                // The fixed tag "mHomeFragment" is what onHomeResult looks up.
                beginTransaction(mHomeFragment, "mHomeFragment", null);

                break;
            case R.id.bar_collect:
                
              //Drawable抽象类便同X使用图片
                top1 = getResources().getDrawable(R.drawable.bottom_tab_home_unpress);  
                top1.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonHome.setCompoundDrawablesWithIntrinsicBounds(null, top1,null,null);
                
                top2 = getResources().getDrawable(R.drawable.bottom_tab_search_unpress);  
                top2.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonSearch.setCompoundDrawablesWithIntrinsicBounds(null, top2,null,null);
                
                top3 = getResources().getDrawable(R.drawable.bottom_tab_newest_press);  
                top3.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonCollect.setCompoundDrawablesWithIntrinsicBounds(null, top3,null,null);
                
                top4 = getResources().getDrawable(R.drawable.bottom_tab_more_unpress);  
                top4.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonMy.setCompoundDrawablesWithIntrinsicBounds(null, top4,null,null);
                
                mRadioButtonHome.setTextColor(Color.BLACK);
                mRadioButtonSearch.setTextColor(Color.BLACK);
                mRadioButtonCollect.setTextColor(Color.BLUE);
                mRadioButtonMy.setTextColor(Color.BLACK);
                
                // The collect tab's fragment is added under "mCollectFragment".
                mCollectFragment = new CollectFragment_();
                updateTitle(R.id.bar_collect);
                beginTransaction(mCollectFragment, "mCollectFragment", null);
                break;
            case R.id.bar_my:
              //Drawable抽象类便同X使用图片
                top1 = getResources().getDrawable(R.drawable.bottom_tab_home_unpress);  
                top1.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonHome.setCompoundDrawablesWithIntrinsicBounds(null, top1,null,null);
                
                top2 = getResources().getDrawable(R.drawable.bottom_tab_search_unpress);  
                top2.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonSearch.setCompoundDrawablesWithIntrinsicBounds(null, top2,null,null);
                
                top3 = getResources().getDrawable(R.drawable.bottom_tab_newest_unpress);  
                top3.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonCollect.setCompoundDrawablesWithIntrinsicBounds(null, top3,null,null);
                
                top4 = getResources().getDrawable(R.drawable.bottom_tab_more_press);  
                top4.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonMy.setCompoundDrawablesWithIntrinsicBounds(null, top4,null,null);
                
                mRadioButtonHome.setTextColor(Color.BLACK);
                mRadioButtonSearch.setTextColor(Color.BLACK);
                mRadioButtonCollect.setTextColor(Color.BLACK);
                mRadioButtonMy.setTextColor(Color.BLUE);
                
                // The more-info tab's fragment is stored in mFragment and added under "mFragment".
                mFragment = new MyFragment_();
                updateTitle(R.id.bar_my);
                beginTransaction(mFragment, "mFragment", null);

                break;
            case R.id.bar_search:
                
              //Drawable抽象类便同X使用图片
                top1 = getResources().getDrawable(R.drawable.bottom_tab_home_unpress);  
                top1.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonHome.setCompoundDrawablesWithIntrinsicBounds(null, top1,null,null);
                
                top2 = getResources().getDrawable(R.drawable.bottom_tab_search_press);  
                top2.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonSearch.setCompoundDrawablesWithIntrinsicBounds(null, top2,null,null);
                
                top3 = getResources().getDrawable(R.drawable.bottom_tab_newest_unpress);  
                top3.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonCollect.setCompoundDrawablesWithIntrinsicBounds(null, top3,null,null);
                
                top4 = getResources().getDrawable(R.drawable.bottom_tab_more_unpress);  
                top4.setBounds(1, 1, top1.getMinimumWidth(),top1.getMinimumHeight());  
                mRadioButtonMy.setCompoundDrawablesWithIntrinsicBounds(null, top4,null,null);
                
                mRadioButtonHome.setTextColor(Color.BLACK);
                mRadioButtonSearch.setTextColor(Color.BLUE);
                mRadioButtonCollect.setTextColor(Color.BLACK);
                mRadioButtonMy.setTextColor(Color.BLACK);
                
                // The search tab's fragment is added under "mSerachFragment", spelled as in the
                // field name.
                mSerachFragment = new ArticleSerachFragment_();
                updateTitle(R.id.bar_search);
                beginTransaction(mSerachFragment, "mSerachFragment", null);

                break;
            default:
                break;
        }
    }
    
    /**
     * The channel screen's result refreshes every channel of the fragment tagged "mHomeFragment".
     * That lookup relies on the tag given in beginTransaction and on the home fragment being the
     * one currently added.
     */
    @OnActivityResult(HomeFragment.CHANNELREQUEST)
    void onHomeResult(int resultCode) {
    	Fragment homeFragment = getFragmentManager().findFragmentByTag("mHomeFragment");
    	((HomeFragment) homeFragment).setZhengwuChannel();
    	((HomeFragment) homeFragment).setXuKeChannel();
    	((HomeFragment) homeFragment).setZuiXinChannel();
    	((HomeFragment) homeFragment).setJiGouChannel();
    	((HomeFragment) homeFragment).setDataQueryChannel();
    	((HomeFragment) homeFragment).setProgressQueryChannel();
    }
    
    /**
     * DATA_SEARCH_REQUEST_CODE is the code that onTopSearchEdit uses. The result is
     * routed to the fragment tagged "mDataSearchFragment".
     */
    @OnActivityResult(DATA_SEARCH_REQUEST_CODE) 
    void onResult(int resultCode) {
    	Fragment searchFragment = getFragmentManager().findFragmentByTag("mDataSearchFragment");
    	((DataSearchFragment) searchFragment).updateList();
    }
    
    /**
     * Exits only when this press comes within 3000 ms of the previous one. For example, presses at
     * 10000 and 12000 ms exit because 13000 > 12000, while a second press at 14000 ms only shows
     * the toast again.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed+ 3000 > System.currentTimeMillis()){
             super.onBackPressed();
        }
        else{
        	showToast(getString(R.string.press_again_exit));
        } 
        // The timestamp is updated after every press, including the one that shows the toast, so
        // each press starts a new 3-second window.
        back_pressed = System.currentTimeMillis();
    }
}
