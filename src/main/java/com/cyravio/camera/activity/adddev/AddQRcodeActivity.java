/*
 * Scans a QR code, either live through the camera view or from a gallery image, and turns the text
 * into an invite-code bind or a device-add flow. Decoded text goes to analyzeQrcodeData. Invite
 * codes go to ShareInviteBindHelper. Device codes have their serial looked up through
 * QrSnPresenter, and onQrSnSuccess then routes by bind state and product ability to another
 * screen, to the smart-bind flow, or to an online check via language config that ends in
 * addDeviceData and onSucc. The steps share snResult, isTip10 and several static Constants fields
 * (sn, VN, TYPE_P2_SN, ISCLICK). When launched with gotype 1, the serial or invite text is
 * returned to the caller with result code 100 instead of being bound.
 */
package com.cyravio.camera.activity.adddev;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LanguageManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LanguageBean;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.AppConfig;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.mvp.DataBean;
import com.cyravio.camera.activity.adddev.mvp.qrsn.QrSnPresenter;
import com.cyravio.camera.activity.adddev.mvp.qrsn.QrSnPresenterImpl;
import com.cyravio.camera.activity.adddev.mvp.qrsn.QrSnView;
import com.cyravio.camera.activity.adddev.scan.CusScanView;
import com.dev.config.bean.DevStandardBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.modules.attendance.AttendanceCfgMainActivity;
import com.cyravio.camera.presenter.AddDevHelper;
import com.cyravio.camera.presenter.SETMainHelper;
import com.cyravio.camera.presenter.ShareInviteBindHelper;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.presenter.viewinface.ShareInviteBindView;
import com.cyravio.camera.presenter.viewinface.UpdateDevNameView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.IsOkDialog;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.MTimerTask;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;

import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for the add-device, rename, invite-bind and serial-lookup presenters, and as
 * the timer listener, so all their callbacks land on this one activity.
 */
public class AddQRcodeActivity extends AppCompatActivity implements AddDevView, UpdateDevNameView, ShareInviteBindView, MTimerTask.OnTimerListener, QrSnView, View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null once the screen is
	 * gone.
	 */
	private static AddQRcodeActivity mActivity;
	@BindView(R.id.scan_back)
	Button scanBack;
	@BindView(R.id.add_Manual)
	TextView addManual;
	@BindView(R.id.qrcode_photo)
	TextView qrcodePhoto;
	@BindView(R.id.iv_flight)
	TextView ivFlight;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_scan)
	TextView tvScan;
	@BindView(R.id.tv_example)
	TextView tvExample;
	@BindView(R.id.bottom_mask)
	LinearLayout bottomMask;
	@BindView(R.id.zxingview)
	CusScanView zxingview;
	private AddDevHelper addDevHelper;
	private String TAG = AddQRcodeActivity.class.getSimpleName();
	private ShareInviteBindHelper shareUserBindHelper;
	private IsOkDialog isOkDialog;
	/**
	 * Read from the "gotype" extra; 1 puts the screen in return-only mode, where scanned results
	 * are handed back with setResult(100) and the activity finishes.
	 */
	private int gotype;
	/**
	 * Serial extracted from the last scanned code; later callbacks (onSucc, onError, OnTimerRun,
	 * the language callback) all read it after the asynchronous lookup.
	 */
	private String snResult;
	private LanguageCallBack languageCallBack = new LanguageCallBack();
	private LanguageManager languageManager;
	private LoadingDialog loadingDialog;
	/**
	 * Fallback timer started in the online-check branch of onQrSnSuccess; its expiry calls
	 * OnTimerRun.
	 */
	private MTimerTask mTimerTask;
	//是否是有线添加
	private boolean isWiredAdd = false;
	private CustomDialog customDialog;
	private static final int PERMISSIONS_REQUEST_CAMERA = 1;
	/**
	 * Default VN stored in Constants.VN when the scanned text carries none.
	 */
	private String vnResult = "ABCDEF";
	private SETMainHelper setMainHelper;
	private QrSnPresenter mQrSnPresenter;
	/**
	 * Set when the user leaves for system settings from the permission dialog, so onResume
	 * re-checks the camera permission exactly once on return.
	 */
	private boolean isClickSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_camera_two);
		ButterKnife.bind(this);
		// Request code 1000 is the one onRequestPermissionsResult matches; below Android M the
		// permission is granted at install, so no request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
			}
		}

		// Resets the shared serial; it is set again only after a scan yields a serial or the
		// server answers.
		Constants.sn = null;
		LogUtil.i("ScanActivity", "--- onCreate ---");
		mActivity = this;
		BaseApplication.getInstance().mCropActivityStack.addActivity(this);
		mQrSnPresenter = new QrSnPresenterImpl(this);
		addDevHelper = new AddDevHelper(this);
		setMainHelper = new SETMainHelper("AddQRcodeActivity", this);
		shareUserBindHelper = new ShareInviteBindHelper(this);
		isOkDialog = new IsOkDialog(this);
		isOkDialog.setOwnerActivity(this);
		gotype = getIntent().getIntExtra("gotype", 0);
		isWiredAdd = getIntent().getBooleanExtra("isWiredAdd", false);
		isScanBind = getIntent().getBooleanExtra("isScanBind", false);
		LogUtil.i("getIntExtra", gotype);
		// Scan-only modes hide manual entry and switch the texts and image to the code printed on
		// the device body.
		if (gotype == 1 || isScanBind) {
			addManual.setVisibility(View.GONE);
			tvTitle.setText(getString(R.string.scan_code_recognition));
			tvScan.setText(getString(R.string.put_code_in_the_box));
			tvExample.setText(getString(R.string.code_on_the_device_body));
			tvExample.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.tool_scan_img_qr, 0, 0);
		}

		if (!AppConfig.SupportAccess) {
			addManual.setVisibility(View.GONE);
		}

		languageManager = new LanguageManager(languageCallBack);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);

		mTimerTask = new MTimerTask(this);
		Constants.click_add_time = System.currentTimeMillis();
		Constants.add_type = 1;
		// Starts the camera scan; onGetShareInviteBindFailed calls this again so the user can
		// rescan after a failed invite.
		zxingview.synchLifeStart(this);
		zxingview.setmCallBack(new CusScanView.CallBack() {
			@Override
			public void resultBack(String result) {
				// The scan callback is handled on the UI thread because analyzeQrcodeData starts
				// activities, shows toasts and may finish the screen.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						analyzeQrcodeData(result);
					}
				});
			}


			// Opens the gallery picker with request code 1, the same code the photo button uses,
			// so onActivityResult decodes the chosen image.
			@Override
			public void resultAlarm() {
				Intent intentPic = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intentPic, 1);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("ScanActivity", "--- onResume ---");
		// Re-requests the camera permission only after returning from settings, not on every
		// resume.
		if (isClickSetting) {
			isClickSetting = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Constants.isClickScan = false;
		Constants.QRCODETIP = true;
		Log.i("ScanActivity", "--- onPause ---");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Re-enables the manual-add guard in onViewClicked once this screen leaves the foreground,
		// e.g. after AddMultiDevActivity has opened.
		Constants.ISCLICK = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("ScanActivity", "--- onDestroy ---");
		BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
		if (addDevHelper != null) {
			addDevHelper.onDestory();
		}
		if (mQrSnPresenter != null) {
			mQrSnPresenter.unAttachView();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (mTimerTask != null) {
			mTimerTask.stopPostDelay();
		}
		// Clears the static reference so other screens stop reaching a destroyed activity through
		// getInstance.
		mActivity = null;
	}

	public static AddQRcodeActivity getInstance() {
		return mActivity;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// When the permission is denied and the system will not show a rationale (the user chose
		// not to be asked again), the only way forward is settings, so a dialog offers that.
		if (requestCode == 1000 && grantResults.length > 0) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				if (!ActivityCompat.shouldShowRequestPermissionRationale(AddQRcodeActivity.this, permissions[0])) {
					//选择是否确定拒绝获取权限
					new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.add_wifi_tip))
							.setMsg(getString(R.string.add_camera_per))
							.setPositiveButton(getString(R.string.go_to_settings), view -> {
								PermissionUtil.toPermissionSetting(this);
								isClickSetting = true;
							})
							.setNegativeButton(getString(R.string.next_time_say), view -> {
							}).show();
				}
			}
		}
	}


	boolean isScanBind;

	/**
	 * Routes decoded text. Text containing "invite_code" is an invite: the code is everything
	 * after the first "=", e.g. "a?invite_code=AB12" gives "AB12"; without any "=", indexOf
	 * returns -1 and the whole text is used. Any other text must yield a serial through
	 * Utils.getSn, or the screen toasts and closes.
	 */
	private void analyzeQrcodeData(String result) {
		LogUtil.i(TAG, "analyzeQrcodeData result==>" + result);
		if (result.contains("invite_code")) {
			if (gotype == 1) {
				Intent intent = new Intent();
				intent.putExtra("snResult", result);
				setResult(100, intent);
				finish();
			} else {
				LogUtil.i(TAG, result);
				String codeStr = result.substring(result.indexOf("=") + 1, result.length());
				LogUtil.i(TAG, codeStr);
				shareUserBindHelper.shareInviteBindUser(Constants.USER_ID, codeStr);
			}
		} else {
			snResult = Utils.getSn(result);
			if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(snResult)) {
				if (gotype == 1) {
					Intent intent = new Intent();
					intent.putExtra("snResult", snResult);
					setResult(100, intent);
					finish();
				} else {
					// The VN comes from the code when present, else the default; it and the serial
					// are stored globally before the lookup, whose answer arrives in onQrSnSuccess
					// or onQrFail.
					String vn = Utils.getVn(result);
					if (TextUtils.isEmpty(vn)) {
						Constants.VN = vnResult;
					} else {
						Constants.VN = vn;
					}
					Constants.sn = snResult;
					mQrSnPresenter.getSnToProductAction(snResult);
					LogUtil.i(TAG, "snResult ==>" + snResult + ",, Constants.VN==>" + Constants.VN);
				}
			} else {
				// When this method already runs on the UI thread, runOnUiThread executes the block
				// at once.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.MyToastCenter(getString(R.string.device_not_identified_try_other_ways));
						finish();
					}
				});
			}
		}
	}

	/**
	 * 1 while waiting for the device's language config, set to 2 when it answers; OnTimerRun
	 * checks it so the timeout fallback does not run after a reply.
	 */
	int isTip10 = 1;

	/**
	 * Handles the add-device reply. 2000 opens the success screen and closes AddMultiDevActivity;
	 * 5001 opens the screen for a device bound by someone else; 5003 and other codes only toast.
	 * Any non-null reply ends with finish at the bottom. A null reply goes to the failure screen
	 * in scan-bind mode, or to smart bind, if the new SDK is supported.
	 */
	@Override
	public void onSucc(BaseBean obj) {
		if (obj != null) {
			int code = obj.getCode();
			if (code == 2000) {// 当前设备已被您成功绑定
				Constants.IS_BIND_SN = snResult;
				if (AddMultiDevActivity.getInstance() != null) {
					AddMultiDevActivity.getInstance().finish();
				}
				Constants.sn = snResult;
				startActivity(new Intent(this, AddDeviceSucActivity.class));
				finish();
			} else if (code == 5001) {//当前设备已被别人绑定
				ToastUtils.MyToastCenter(getString(R.string.add_exit_user));
				Constants.sn = snResult;
				Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
				intent.putExtra("devSn", Constants.sn);
				startActivity(intent);
			} else if (code == 5003) {
				ToastUtils.MyToastCenter("vn error");
			} else {
				ToastUtils.MyToastCenter("code:" + code);
			}
			finish();
		} else {
			if (AddDeviceTypeManager.getInstance().isSupportToNewSdk()) {
				if (isScanBind) {
					startActivity(new Intent(this, AddDeviceFailedActivity.class));
					finish();
				} else {
					goSmartBind();
				}
			} else {
				ToastUtils.MyToastCenter(getString(R.string.device_not_identified));
				finish();
			}
		}
	}

	/**
	 * Without a network, the user is sent to the system Wi-Fi picker and this screen stays open;
	 * with a network, or if the check throws, the flow continues to AddCheckDevActivity.
	 */
	private void goSmartBind() {
		try {
			if (isNetworkAvailable()) {
				initAddCheckDevAc();
			} else {
				ToastUtils.MyToastCenter(getResources().getString(R.string.add_nonetwifi));
				Intent intent = new Intent();
				intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
				startActivity(intent);
			}
		} catch (Exception e) {
			initAddCheckDevAc();
		}
	}

	/**
	 * Opens the device-check screen and closes this one, so back does not return to the scanner.
	 */
	private void initAddCheckDevAc() {
		Intent intent = new Intent(this, AddCheckDevActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Counts only connected Wi-Fi or mobile networks, recording the type in Constants.netWakeType
	 * (1 for Wi-Fi, 0 for mobile); any other connected type returns false.
	 */
	private boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (cm == null)
				return false;
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {// 当前网络是连接的
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// 当前所连接的网络可用
					Constants.netWakeType = 1;
					return true;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前所连接的网络可用
					Constants.netWakeType = 0;
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * With the new SDK, scan-bind mode opens the failure screen with tipCode 404 and netTip 2.
	 * Otherwise the serial is stored as TYPE_P2_SN before the smart-bind flow reads it. Without
	 * the new SDK, a network toast is shown and the screen closes.
	 */
	@Override
	public void onError(String msg) {
		if (AddDeviceTypeManager.getInstance().isSupportToNewSdk()) {
			if (isScanBind) {
				Intent intent = new Intent(this, AddDeviceFailedActivity.class);
				intent.putExtra("tipCode", 404);
				intent.putExtra("netTip", 2);
				startActivity(intent);
				finish();
			} else {
				Constants.TYPE_P2_SN = snResult;
				goSmartBind();
			}
		} else {
			ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
			finish();
		}
	}

	/**
	 * The dialog is shown only while it has an owner activity; image and text are set after show.
	 */
	public void showTipDlg(boolean isOk) {
		if (isOk) {
			if (isOkDialog.getOwnerActivity() == null) {
				return;
			}
			isOkDialog.show();
			isOkDialog.setContextImage(R.mipmap.share_message_success);
			isOkDialog.setContextMsg(getString(R.string.add_share_dev_suc));
		}
	}

	/**
	 * Acts only while the owner activity is alive. It closes AddMultiDevActivity through the
	 * activity stack and shows the success dialog, then after 1000 ms dismisses it, posts
	 * "refresh" on EventBus and closes this screen.
	 */
	@Override
	public void onGetShareInviteBindSuc() {
		Activity activity = isOkDialog.getOwnerActivity();
		if ((null != activity) && (!activity.isDestroyed()) && (!activity.isFinishing())) {
			BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
			showTipDlg(true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isOkDialog.dismiss();
					EventBus.getDefault().post("refresh");
					finish();
				}
			}, 1000);
		}
	}

	/**
	 * Shows the server message, or a generic network message when it is null, then restarts
	 * scanning so another code can be tried.
	 */
	@Override
	public void onGetShareInviteBindFailed(String msg) {
		BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
		if (msg == null) {
			ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
		} else {
			ToastUtils.MyToastCenter(msg);
		}
		zxingview.synchLifeStart(this);
	}

	@OnClick({R.id.scan_back, R.id.add_Manual, R.id.qrcode_photo, R.id.iv_flight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.scan_back:
				goBack();
				break;
			case R.id.add_Manual:
				// ISCLICK blocks repeated taps from opening AddMultiDevActivity more than once;
				// onStop sets it back to true.
				if (Constants.ISCLICK) {
					Constants.ISCLICK = false;
					Intent intent = new Intent(this, AddMultiDevActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.qrcode_photo:
				Intent intentPic = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intentPic, 1);
				break;
			// isOpen tracks the torch state; the icon is swapped and the new state is passed to
			// the scan view.
			case R.id.iv_flight:
				if (!isOpen) {
					isOpen = true;
					ivFlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.add_scan_btn_colse, 0, 0);
				} else {
					isOpen = false;
					ivFlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.add_scan_btn_opne, 0, 0);
				}
				zxingview.lightOperator(isOpen);
				break;
		}
	}

	public boolean isOpen = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only gallery picks (request code 1) that returned an image are decoded.
		if (resultCode == RESULT_OK && requestCode == 1) {
			decodeImage(data);
		}
	}

	/**
	 * Resolves the picked image URI to a file path through the MediaStore DATA column, decodes the
	 * bitmap with czxing's BarcodeReader, and passes the text to analyzeQrcodeData. Each failing
	 * step logs and shows the same unrecognised-code toast.
	 */
	private void decodeImage(Intent data) {
		Uri uri = data.getData();
		if (uri == null) {
			Log.i(TAG, "识别选图图片二维码：失败 1");
			runOnUiThread(() -> ToastUtils.MyToast(getString(R.string.unrecognized_QR)));
			return;
		}
		String[] proj = {MediaStore.Images.Media.DATA};
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(uri, proj, null, null, null);
		if (cursor == null) {
			Log.i(TAG, "识别选图图片二维码：失败 2");
			runOnUiThread(() -> ToastUtils.MyToast(getString(R.string.unrecognized_QR)));
			return;
		}
		String imgPath = null;
		// getColumnIndex returns -1 when the column is absent, and moveToFirst is false on an
		// empty cursor; both leave imgPath null and end in the failure toast.
		int columnIndex = cursor.getColumnIndex(proj[0]);
		if (cursor.moveToFirst() && columnIndex >= 0) {
			imgPath = cursor.getString(columnIndex);
		}
		// The cursor is closed before decoding, whether or not a path was found.
		cursor.close();
		if (imgPath == null) {
			Log.i(TAG, "识别选图图片二维码：失败 2");
			runOnUiThread(() -> ToastUtils.MyToast(getString(R.string.unrecognized_QR)));
			return;
		}

		Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(imgPath);

		CodeResult codeResult = BarcodeReader.getInstance().read(bitmap);
		if (codeResult == null) {
			Log.i(TAG, "识别选图图片二维码：失败 3");
			runOnUiThread(() -> ToastUtils.MyToast(getString(R.string.unrecognized_QR)));
			return;
		}

		Log.i(TAG, "识别选图图片二维码： " + codeResult.getText());
		runOnUiThread(() -> analyzeQrcodeData(codeResult.getText()));
	}


	@Override
	public void OnTimerFinished() {

	}


	/**
	 * Runs when the fallback timer started in onQrSnSuccess fires. It hides the loader and, unless
	 * the language config already answered (isTip10 == 2), moves on to smart bind with the serial
	 * stored as TYPE_P2_SN.
	 */
	@Override
	public void OnTimerRun() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (isTip10 == 2) {
			return;
		}
		Constants.TYPE_P2_SN = snResult;
		goSmartBind();
	}


	@Override
	public void onReqSetNameSuccess(String name) {

	}

	@Override
	public void onReqSetNameError(String error) {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	/**
	 * Back is routed through goBack so wired adds ask for confirmation before leaving.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Non-wired adds close at once; wired adds show the confirmation dialog first.
	 */
	private void goBack() {
		if (!isWiredAdd) {

			finish();
		} else {
			initDialog();
		}
	}

	/**
	 * The dialog is built once and reused; its confirm callback dismisses it and closes the
	 * screen, and it is never shown while the activity is finishing.
	 */
	private void initDialog() {
		if (customDialog == null) {
			customDialog = new CustomDialog(this, 3, () -> {
				customDialog.dismiss();
				finish();
			});
			if (!isFinishing()) {
				customDialog.show();
			}
		} else {
			if (!isFinishing()) {
				customDialog.show();
			}
		}
	}

	/**
	 * A language-config reply is used as proof that the device is reachable, which starts the
	 * actual add.
	 */
	private class LanguageCallBack implements DevSetInterface.LanguageConfigCallBack {

		@Override
		public void onLanguageConfigCallBack(LanguageBean languageBean) {
			// A successful reply with params sets isTip10 to 2, stops the loader and timer, then
			// adds the device with the stored VN and location; the reply comes back in onSucc. A
			// reply with null params returns early and leaves the timer running, so OnTimerRun
			// still takes over.
			if (languageBean.isResult()) {
				if (languageBean.getParams() == null) {
					return;
				}
				isTip10 = 2;

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (mTimerTask != null) {
					mTimerTask.stopPostDelay();
				}
				if (addDevHelper != null) {
					addDevHelper.addDeviceData(snResult, Constants.VN, 2, Constants.Lon, Constants.Lat);
				}
			}
		}

		@Override
		public void onLanguageConfigBackErr() {

		}

		@Override
		public void onSetLanguageConfigCallBack(DevSetBaseBean setBaseBean) {

		}

		@Override
		public void onSetLanguageConfigCallBackErr() {

		}

		@Override
		public void onStandardConfigCallBack(DevStandardBean standardBean) {
			if (standardBean.isResult()) {
				standardBean.getParams();
			}
		}

		@Override
		public void onStandardConfigBackErr() {

		}
	}

	/**
	 * Handles the serial lookup. 5000 marks an invalid serial, and codes other than 2000 and 5000
	 * show the server message. For 2000 the data is copied into AddDeviceTypeManager before any
	 * ability query reads it. Bind state 1 opens the screen that takes the online state, and state
	 * 2 opens the bound-by-other screen. Any other state binds according to product ability.
	 * Exceptions are only printed.
	 */
	@Override
	public void onQrSnSuccess(DataBean dataBean) {
		if (dataBean != null) {
			try {
				if (dataBean.getCode() == 5000) {
					LogUtil.i(TAG, "invalid sn");
					finish();
					if (setQrError(getString(R.string.qr_invalid))) return;
				} else if (dataBean.getCode() == 2000) {
					AddDeviceTypeManager.getInstance().copyObject(dataBean);
					Integer state = dataBean.getBind_state();
					Integer linestate = dataBean.getOnline();
					if (state == 1) {
						Intent intent = new Intent(this, AddBindmelinestateActivity.class);
						intent.putExtra("linestate", linestate);
						intent.putExtra("sn", snResult);
						startActivity(intent);
						finish();
					} else if (state == 2) {
						Constants.sn = snResult;
						DataBean.BindUserBean bindUserBean = dataBean.getBind_user();
						Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
						intent.putExtra("devSn", snResult);
						if (bindUserBean != null) {
							// The phone number is preferred over the email when telling the user
							// who holds the device.
							if (!TextUtils.isEmpty(bindUserBean.getPhone())) {
								intent.putExtra("bindUser", bindUserBean.getPhone());
							} else if (!TextUtils.isEmpty(bindUserBean.getEmail())) {
								intent.putExtra("bindUser", bindUserBean.getEmail());
							}
						}
						startActivity(intent);
						finish();
					} else {
						Constants.sn = snResult;
						if (Constants.sn != null) {
							AbilityTools.isNewProtocolByTypeHjz(AddDeviceTypeManager.getInstance().isSupportToNewSdk(), Constants.sn, true);
						}
						// Ability 4 opens attendance setup and 5 adds directly. Ability 3 opens
						// network setup in scan-bind mode; otherwise an offline device (online 0)
						// goes to smart bind, and an online one gets a language-config check
						// guarded by the timer. Ability 2 goes to smart bind, and other values do
						// nothing.
						switch (AddDeviceTypeManager.getInstance().thoughQProductAbilityToBind()) {
							case 4:
								startActivity(new Intent(this, AttendanceCfgMainActivity.class));
								finish();
								break;
							case 5:
								addDevHelper.addDeviceData(snResult, Constants.VN, 2, Constants.Lon, Constants.Lat);
								break;
							case 3:
								if (isScanBind) {
									Intent intent = new Intent(this, AddPTwoSetNetActivity.class);
									intent.putExtra("devSn", Constants.sn);
									startActivity(intent);
									finish();
								} else {
									if (linestate == 0) {
										Constants.TYPE_P2_SN = snResult;
										goSmartBind();
									} else {
										if (loadingDialog != null) {
											loadingDialog.show();
										}
										if (languageManager != null) {
											languageManager.getLanguageConfig(snResult);
										}
										if (mTimerTask != null) {
											// Starts the fallback timer so the flow still moves on
											// through OnTimerRun if the device never answers the
											// language request.
											mTimerTask.postDelayed(10000L, 1L);
										}
									}
								}
								break;
							case 2:
								goSmartBind();
								break;
						}
					}
				} else {
					finish();
					if (setQrError(dataBean.getMsg())) return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows the message at the bottom of the screen and returns false, so callers that test it do
	 * not return early.
	 */
	private boolean setQrError(String toastMsg) {
		ToastUtils.MyToastBottom(toastMsg);
		return false;
	}


	/**
	 * Any lookup failure shows the network error toast and closes the scanner.
	 */
	@Override
	public void onQrFail(String msg) {
		ToastUtils.MyToastBottom(getString(R.string.net_err));
		finish();
	}

}
