/*
 * Static helpers for inflating layouts, loading and caching images, looking up keys, reading the
 * installed version name and counting days, plus two process-wide JSON caches that the tests clear
 * before running.
 */
package com.org.wo.wotv_xpresscontrol_2.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.Value.Variable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {

	/** 轮播图接口返回的json，进程内缓存 */
	public static String advert = null;
	/** 关于接口返回的json，进程内缓存 */
	public static String about = null;

	/**
	 * 加载布局，宽高填满父布局
	 */
	public static View getInflate(Context context, int layout) {
		// Inflating with a null parent leaves the view without layout params, so params that fill
		// the parent are set here.
		View view = LayoutInflater.from(context).inflate(layout, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	/**
	 * 读取本地图片，文件不存在时返回null
	 */
	public static Bitmap readPic(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		// decodeFile itself returns null for a file it cannot decode, so callers get null in both
		// cases.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 下载网络图片，保存为dir + fileName，返回图片；失败返回null
	 */
	public static Bitmap getNetPic(String url, String fileName, String dir) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			// The whole body is read into memory first so it can be decoded, and it is written to
			// disk unchanged only when decoding works, so a non-image answer is never cached.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			byte[] data = bos.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				new File(dir).mkdirs();
				// This is plain concatenation, so dir must end with a separator: "download_Wo/"
				// plus "123" gives "download_Wo/123".
				FileOutputStream fos = new FileOutputStream(dir + fileName);
				fos.write(data);
				fos.close();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isAvailable(String str) {
		// Only null and "" count as missing; a blank " " passes.
		return str != null && !str.equals("");
	}

	/**
	 * 取得DES密钥KEY1…KEY5，第一次使用时由与服务端约定的密钥填入
	 */
	public static String getKey(Context context, String name) {
		// The first call, recognised by KEY1 still being empty, fills all five keys with the same
		// value.
		if (Variable.KEY1.equals("")) {
			Variable.KEY1 = Variable.KEY2 = Variable.KEY3 = Variable.KEY4 = Variable.KEY5 = Constant.DESKEY;
		}
		// Only KEY1, KEY3, KEY4 and KEY5 are answered; every other name gets "".
		switch (name) {
		case "KEY1":
			return Variable.KEY1;
		case "KEY3":
			return Variable.KEY3;
		case "KEY4":
			return Variable.KEY4;
		case "KEY5":
			return Variable.KEY5;
		default:
			return "";
		}
	}

	/**
	 * 当前安装的版本号（versionName）
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 两个日期(yyyy-MM-dd)之间的天数：从a到b，b在a之后为正
	 */
	public static int daysBetween(String a, String b) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long diff = sdf.parse(b).getTime() - sdf.parse(a).getTime();
			// Math.round absorbs daylight-saving shifts, so a 23-hour day is 0.96 days and rounds
			// to 1. From the 1st to the 8th of a month gives 7, the reverse gives -7, and
			// unparseable text gives 0.
			return (int) Math.round(diff / (1000d * 3600 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
