/*
 * Shows the app's version and asks a server for a newer release, both when the screen opens and
 * when the update row is tapped. checkUpdate posts a request and parses the reply into UpDateBean.
 * It then either reports the app as current, starts a download at once for a forced update, or
 * asks first through setUpDialog. setDownLoad fetches the APK and shows progress in
 * progressDialog, which must exist before any download starts. It then checks that the file's
 * package name and signatures match the installed app before launching the system installer, and
 * the kept request handle lets the dialog's pause button stop the download.
 */
package com.elvaro.wsf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.UpDateBean;
import com.elvaro.wsf.util.LogUtils;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 
 * @Description:关于我们页面
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	private LinearLayout back;
	private RelativeLayout xieyi;
	private RelativeLayout updataApp;
	/**
	 * Spinner shown while the version query runs; it is separate from progressDialog, which tracks
	 * the APK download.
	 */
	private ProgressDialog pDialog;
	private ProgressDialog progressDialog;
	private TextView upCode;
	/**
	 * Read once in onCreate and compared by exact text against the server's version.
	 */
	private String nowVersion;// 当前版本号
	/**
	 * Handle of the running download, set by setDownLoad and used by the pause button to cancel
	 * it.
	 */
	private org.xutils.common.Callback.Cancelable cancelable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			nowVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Must run before checkUpdate, because a forced update can start a download whose
		// callbacks show and update this dialog.
		initProgressDialog(); // 初始化下载进度条
		initView();
		checkUpdate(); // 检测版本更新状态

	}

	private void initView() {
		TextView version = (TextView) findViewById(R.id.version);
		try {
			version.setText("版本号" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		back = (LinearLayout) findViewById(R.id.about_back);
		xieyi = (RelativeLayout) findViewById(R.id.xieyi);
		updataApp = (RelativeLayout) findViewById(R.id.updata_app);
		upCode = (TextView) findViewById(R.id.up_type);
		// Shows the installed version until the update check replaces it with a status message.
		upCode.setText(nowVersion);
		xieyi.setOnClickListener(this);
		back.setOnClickListener(this);
		updataApp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.about_back:
			this.finish();
			break;
		// Opens a web page in whatever app handles the VIEW intent.
		case R.id.xieyi:

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://www.jobsite.example/User/webInfo/cid/8.html"));
			startActivity(intent);

			break;
		case R.id.updata_app:
			// 更新软件
			checkUpdate();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @Description: 调用接口 请求服务器端版本号
	 */
	protected void checkUpdate() {
		proDialogShow(this, "正在查询...");

		// 查询检测更新的接口
		String url = "https://www.jobsite.example/app.php/version/updateVersion";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("sysType", "1");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				PDialogHide();
				LogUtils.showError("检查更新返回结果------", result);
				Gson gson = new GsonBuilder().create();
				UpDateBean upDateBean = gson.fromJson(result, UpDateBean.class);
				// Concatenation turns the code into text, so the check works whether the bean
				// stores it as a number or a string; any other code ends the check with no message
				// to the user.
				if (("" + upDateBean.getCode()).equals("200")) {

					String downloadurl = upDateBean.getData().getUrl();
					String versionname = upDateBean.getData().getVersion_id();
					String forced = upDateBean.getData().getIs_forced();// 判断是否强制更新
																		// 1 强制
					String desc = upDateBean.getData().getUpdate_desc();

					// Versions are compared as exact text, not by order, so any difference counts
					// as a new release; for example, 1.2 against 1.10 leads to an update either
					// way.
					if (nowVersion.equals(versionname)) {
						Toast.makeText(AboutActivity.this, "当前版本为最新版本！",
								Toast.LENGTH_SHORT).show();
						upCode.setText("已是最新版本");
					} else if (!nowVersion.equals(versionname)
							&& forced.equals("1")) {
						// A forced update (flag "1") skips the dialog and downloads at once.
						setDownLoad(downloadurl);
						upCode.setText("有新版本需要更新");
					} else {
						// For an optional update the user decides in the dialog.
						setUpDialog(versionname, downloadurl, desc);
						upCode.setText("有新版本需要更新");
					}
				}
				}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Hiding the spinner here keeps it from staying on screen when the request fails.
				PDialogHide();
				System.out.println("提示网络错误");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * 
	 * @Description:弹出可以进行软件更新的框
	 */
	protected void setUpDialog(String versionname, final String downloadurl,
			String desc) {
		LinearLayout about_dialog = (LinearLayout) View.inflate(this,
				R.layout.about_dialog, null);
		TextView title = (TextView) about_dialog.findViewById(R.id.dialog_tiltle);
		TextView cont = (TextView) about_dialog.findViewById(R.id.dialog_content);
		title.setText("雷达直聘" + versionname + "版本");
		cont.setText(desc);
		Log.e("传过来的信息==========", versionname + "         " + downloadurl + "         " + desc);
		// Not cancelable, so only the two buttons close it; Cancel has no listener and only
		// dismisses.
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(about_dialog).setNegativeButton("取消", null).setPositiveButton("下载", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
					setDownLoad(downloadurl);
			}
		}).create();
		dialog.show();
	}

	/**
	 * 
	 * @Description:下载更新apk包，完成后启动安装
	 * @param downloadurl apk包的下载地址
	 */
	@SuppressLint("SdCardPath")
	protected void setDownLoad(String downloadurl) {
		RequestParams params = new RequestParams(downloadurl);
		// 设置断点续传
		params.setAutoResume(true);
		// 是否自适应文件重命名
		params.setAutoRename(false);
		// With auto-rename off, every download writes to this one fixed path, and auto-resume
		// continues a partial file left there.
		params.setSaveFilePath("/mnt/sdcard/LeiDa.apk");
		params.setExecutor(new PriorityExecutor(2, true));
		params.setCancelFast(true);
		// The handle is kept so the progress dialog's pause button can cancel this request.
		cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {

			@Override
			public void onSuccess(File result) {
				Log.i("tag", "下载成功的时候执行" + Thread.currentThread().getName());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Refuses to install a file whose package name or signatures differ from the
				// running app; the user then sees only a failure toast.
				if (!isSignedAsThisApp(result)) {
					Toast.makeText(AboutActivity.this, "更新失败", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				
				// 7.0以上通过FileProvider提供安装包的Uri
				if (Build.VERSION.SDK_INT >= 24) {
					// On API 24 and up a file Uri cannot be passed to another app, so a content
					// Uri with a read grant lets the installer open the APK.
					Uri apkUri = 
							FileProvider.getUriForFile(getApplicationContext(), "com.bugull.cameratakedemo.leidaprovider", 
								     new File(Environment.getExternalStorageDirectory(),"LeiDa.apk"));
					Intent installIntent=new Intent(Intent.ACTION_VIEW);
					installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive"); // 打开apk文件
					startActivity(installIntent);
				} else {
					// Older versions accept a plain file Uri.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "LeiDa.apk")),
							"application/vnd.android.package-archive"); // 打开apk文件
					startActivity(intent);
				}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("更新失败=====", ex.toString());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(AboutActivity.this, "更新失败", Toast.LENGTH_SHORT)
						.show();
				Log.i("tag", "onError: 失败" + Thread.currentThread().getName());
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
				Log.i("tag", "取消" + Thread.currentThread().getName());
	}

	@Override
	public void onFinished() {
				Log
						.i("tag", "完成,每次取消下载也会执行该方法"
								+ Thread.currentThread().getName());
				// Closes the download dialog however the request ended, including after a pause.
				progressDialog.dismiss();
	}

	@Override
	public void onWaiting() {
				Log.i("tag", "等待,在onStarted方法之前执行"
						+ Thread.currentThread().getName());
	}

	@Override
	public void onStarted() {
				Log.i("tag", "开始下载的时候执行" + Thread.currentThread().getName());
				// The progress bar appears only once the transfer starts, not while the request is
				// queued.
				progressDialog.show();
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		if (isDownloading) {
					// Multiplies before dividing, in long arithmetic, so large files cannot
					// overflow int; 5,000,000 of 20,000,000 bytes gives 25.
					progressDialog.setProgress((int) (current * 100 / total));
					Log.i("tag", "下载中,会不断的进行回调:"
							+ Thread.currentThread().getName());
		}
	}
	});

	}

	/**
	 * 加载进度条
	 */
	private void proDialogShow(Context context, String msg) {
		// Builds a new dialog on each call and keeps only the latest in pDialog, which PDialogHide
		// dismisses.
		pDialog = new ProgressDialog(context);
		pDialog.setMessage(msg);
		pDialog.show();
	}

	/**
	 * 进度条消失
	 */
	private void PDialogHide() {
		// 隐藏
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updataApp() {

	}

	private boolean isSignedAsThisApp(File apk) {
		// A missing result or a directory is rejected before the package manager is asked.
		if (apk == null || !apk.isFile()) {
			return false;
		}
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// The archive must parse, carry at least one signature and declare this app's package
			// name.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same signatures in the same order; an installed package with
			// no signature array makes this false.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Throws if the package lookup fails; initView catches that and leaves the version label
	 * unset.
	 */
	private String getVersionName() throws Exception {
		// 获取PackageManager的实例
		PackageManager packageManager = getPackageManager();
		// 读取当前应用的包信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("版本更新");
		progressDialog.setMessage("正在下载中...");
		// 设置样式为水平样式
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Pause cancels the request through cancelable; auto-resume is set on the request, so the
		// partial file can be continued later.
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "暂停",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelable.cancel();// 点击了暂停按钮暂停
					}
				});
	}

}
