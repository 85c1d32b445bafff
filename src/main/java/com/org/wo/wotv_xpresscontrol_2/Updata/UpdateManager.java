/*
 * Checks whether the server's client version is newer than the installed one and, if it is, leads
 * the user through a notice dialog, a download dialog and the system installer. checkUpdate
 * decides, showNoticeDialog offers the update, and showDownloadDialog builds the progress dialog
 * and then starts a thread that streams the package to external storage. That thread reports only
 * through mHandler messages, so view changes happen on the handler's thread. Other code must fill
 * the static version before checkUpdate runs.
 */
package com.org.wo.wotv_xpresscontrol_2.Updata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.org.wo.wotv_xpresscontrol_2.Class.ClientVersion;
import com.org.wo.wotv_xpresscontrol_2.Class.SystemVersion;
import com.org.wo.wotv_xpresscontrol_2.R;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件更新：比较服务端版本与当前版本，提示更新、下载并安装
 */
public class UpdateManager {

	/** 服务端返回的版本信息 */
	public static SystemVersion version = null;
	/** 0 启动时检查（没有新版本时不提示）；1 关于界面中检查 */
	public static int versionType = 0;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_ERROR = 3;

	private Context mContext;
	private String mSavePath;
	private int progress;
	private boolean cancelUpdate = false;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so an
	 * UpdateManager built on the main thread has its progress, dismiss and install steps run
	 * there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case DOWNLOAD_ERROR:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, R.string.soft_update_error, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdate() {
		if (isUpdate()) {
			showNoticeDialog();
		} else if (versionType == 1) {
			Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
		}
	}

	private boolean isUpdate() {
		if (version == null || version.getClientVersion() == null) {
			return false;
		}
		// Only a strictly greater server version triggers the notice. For example, server "1.10"
		// against installed "1.9" compares above zero, while equal versions give zero and no
		// notice.
		return new VersionStringComparator().compare(version.getClientVersion().getVersion(),
				Util.getVersionName(mContext)) > 0;
	}

	private void showNoticeDialog() {
		ClientVersion clientVersion = version.getClientVersion();
		// Only the exact text "1" forces the update. Banner values such as "4" or "5", or a
		// missing flag, leave the dialog optional.
		boolean mandatory = "1".equals(clientVersion.getMandatoryFlag());
		String message = mContext.getString(R.string.NEW_VERSION) + clientVersion.getVersion();
		if (clientVersion.getDescription() != null) {
			message += "\n" + clientVersion.getDescription();
		}
		if (mandatory) {
			message += "\n" + mContext.getString(R.string.soft_update_Mandatory);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(message);
		// A forced update can't be dismissed with back or an outside touch and has no later
		// button, so update is the only choice.
		builder.setCancelable(!mandatory);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		if (!mandatory) {
			builder.setNegativeButton(R.string.soft_update_later, null);
		}
		builder.create().show();
	}

	/**
	 * mProgress and mDownloadDialog are assigned here before downloadApk starts the thread,
	 * because the handler uses both as soon as messages arrive.
	 */
	private void showDownloadDialog() {
		View view = Util.getInflate(mContext, R.layout.softupdate_progress);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.Cancel_download, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The thread checks this flag before each read; once it is set, the thread stops
				// writing and sends neither a finish nor an error message.
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		downloadApk();
	}

	private void downloadApk() {
		// A null or empty address closes the dialog and shows a toast at once, without starting a
		// thread.
		if (!Util.isAvailable(version.getClientVersion().getFileUrl())) {
			mDownloadDialog.dismiss();
			Toast.makeText(mContext, R.string.soft_update_url_error, Toast.LENGTH_LONG).show();
			return;
		}
		new Thread(downloadRunnable).start();
	}

	private Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				mSavePath = Environment.getExternalStorageDirectory() + "/download_Wo/";
				HttpURLConnection conn = (HttpURLConnection) new URL(
						version.getClientVersion().getFileUrl()).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				new File(mSavePath).mkdirs();
				FileOutputStream fos = new FileOutputStream(getApkFile());
				int count = 0;
				int numread;
				byte[] buf = new byte[4096];
				while (!cancelUpdate && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Long arithmetic keeps count * 100 from overflowing an int for files over
						// about 21 MB. For example, 2048 bytes read of 4096 gives 50. When
						// getContentLength returns -1 the value is not updated.
						progress = (int) (count * 100L / length);
					}
					mHandler.sendEmptyMessage(DOWNLOAD);
				}
				fos.close();
				is.close();
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (Exception e) {
				// Any failure ends in the error toast, including an HTTP error status, which makes
				// getInputStream throw.
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
			}
		}
	};

	/**
	 * The saved name is the text after the last '/', so ".../update.apk" becomes "update.apk" and
	 * an address without '/' is used whole. installApk depends on mSavePath having been set by the
	 * thread.
	 */
	private File getApkFile() {
		String url = version.getClientVersion().getFileUrl();
		return new File(mSavePath, url.substring(url.lastIndexOf('/') + 1));
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(getApkFile()),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
