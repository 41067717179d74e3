// Stand-in (stubs/) for Umeng social's WXCallbackActivity: no WeChat service behind it; a plain Activity that WXEntryActivity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
