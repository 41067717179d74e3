/*
 * Inherits all of its behavior from the social library's callback activity and adds nothing of its
 * own.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
	
}
