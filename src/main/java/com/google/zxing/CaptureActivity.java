package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 扫描二维码: shows the camera preview and decodes its frames with zxing until one holds a code,
 * then returns the code's text under "result".
 */
@EActivity(R.layout.activity_scan_qrcode)
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewById(R.id.title)
	protected TextView mTextViewTitle;

	@ViewById(R.id.preview_view)
	protected SurfaceView mSurfaceView;

	Camera camera;
	private int previewWidth;
	private int previewHeight;
	private boolean hasSurface;
	// True while a frame is being decoded, and for good once a code was found.
	private volatile boolean decoding;
	private final MultiFormatReader reader = new MultiFormatReader();

	@AfterViews
	void initView() {
		// The title extra is optional; without extras the layout's own title stays.
		if (getIntent().getExtras() != null) {
			mTextViewTitle.setText(getIntent().getExtras().getString("title"));
		}
		mSurfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is opened on every resume and released on every pause, so another app can
		// have it meanwhile.
		camera = Camera.open();
		// The size is read once per open. Every frame is decoded as a frame of this size.
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		camera.setPreviewCallback(this);
		// After a pause the surface may still be there, and surfaceCreated is not called again.
		if (hasSurface) {
			startPreview(mSurfaceView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		// The callback is cleared before stopping and releasing, so no frame reaches this activity
		// for a released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This is recorded even while the camera is closed, so onResume can start the preview on a
		// surface that already exists.
		hasSurface = true;
		// The camera is null between onPause and the next onResume.
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Frames come in NV21; frames that arrive while one is being decoded are dropped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames arrive here on the main thread, so the check and the set cannot interleave. The
		// background decode clears the flag only on failure.
		if (!decoding) {
			decoding = true;
			decode(data, previewWidth, previewHeight);
		}
	}

	@Background
	void decode(byte[] data, int width, int height) {
		// The whole frame is read with no crop. The luminance is the Y plane, the first width *
		// height bytes of an NV21 frame: 307200 bytes at 640 x 480.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// decoding stays true after a success, so no further frame is decoded while the
			// activity finishes.
			returnResult(result.getText());
		} catch (ReaderException e) {
			// No code in this frame: keep scanning.
			decoding = false;
		} finally {
			// The reader is shared across frames and is reset after every attempt, found or not.
			reader.reset();
		}
	}

	@UiThread
	void returnResult(String text) {
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}
}
