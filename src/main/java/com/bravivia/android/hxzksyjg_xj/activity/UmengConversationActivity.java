/*
 * Keeps the whole message list as one JSON array string in preferences. onCreate parses it into
 * mReplies, and the adapter shows mReplies directly. Each send appends to the list, rewrites the
 * whole array and refreshes the view. Because the adapter wraps the same list object, adding to
 * mReplies and then calling notifyDataSetChanged is enough to show a new message.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 意见反馈: the messages sent so far, a text box and a send button. No feedback service stands
 * behind it here, so the messages are kept on the device.
 */
public class UmengConversationActivity extends BaseActivity implements OnClickListener {

	private static final String KEY_CONVERSATION = "umeng_fb_conversation";

	private EditText mEditTextContent;
	private ArrayAdapter<String> mAdapter;
	private List<String> mReplies = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_conversation);
		mEditTextContent = (EditText) findViewById(R.id.umeng_fb_reply_content);
		findViewById(R.id.umeng_fb_send).setOnClickListener(this);
		findViewById(R.id.umeng_fb_back).setOnClickListener(this);

		String saved = PreferencesUtils.getString(this, KEY_CONVERSATION);
		if (!TextUtils.isEmpty(saved)) {
			try {
				// A parse error is only logged; the screen still opens with whatever was read so
				// far.
				JSONArray array = new JSONArray(saved);
				for (int i = 0; i < array.length(); i++) {
					mReplies.add(array.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mAdapter = new ArrayAdapter<String>(this, R.layout.umeng_fb_list_item, R.id.umeng_fb_reply_content, mReplies);
		((ListView) findViewById(R.id.umeng_fb_reply_list)).setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_fb_send:
			// trim() means a message of only spaces counts as empty and is dropped below.
			String content = mEditTextContent.getText().toString().trim();
			// An empty message is not sent.
			if (TextUtils.isEmpty(content)) {
				return;
			}
			mReplies.add(content);
			// The full list is saved after every send, so a restart shows every message sent so
			// far.
			PreferencesUtils.putString(this, KEY_CONVERSATION, new JSONArray(mReplies).toString());
			mAdapter.notifyDataSetChanged();
			mEditTextContent.setText("");
			break;
		case R.id.umeng_fb_back:
			finish();
			break;
		}
	}
}
