/*
 * Shows the home screen: three buttons that open other screens, and a swiping image banner whose
 * contents depend on server replies. initView asks the server for version data, and both success
 * and failure lead to getAdvertisement, which picks the banner source from the application's top
 * image state: a remote image list ("4"), a system notice ("5") or a local default. Remote images
 * are loaded on a background thread, cached under ALBUM_PATH and handed to the main thread through
 * mHandler message 10, which builds the pager. mHandler and AutoSwitchPagerRunnable turn the page
 * every SLEEP milliseconds, and touches pause it, resume it or open a web page for the current
 * image.
 */
package com.org.wo.wotv_xpresscontrol_2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.org.wo.wotv_xpresscontrol_2.Class.Advert;
import com.org.wo.wotv_xpresscontrol_2.Class.AdvertItem;
import com.org.wo.wotv_xpresscontrol_2.Class.SystemVersion;
import com.org.wo.wotv_xpresscontrol_2.Class.TopImage;
import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog_History;
import com.org.wo.wotv_xpresscontrol_2.Confirm.ConfirmDialog_Increase;
import com.org.wo.wotv_xpresscontrol_2.Updata.UpdateManager;
import com.org.wo.wotv_xpresscontrol_2.Value.Constant;
import com.org.wo.wotv_xpresscontrol_2.about.AboutActivity;
import com.org.wo.wotv_xpresscontrol_2.base.BaseActivity;
import com.org.wo.wotv_xpresscontrol_2.history.History_speed;
import com.org.wo.wotv_xpresscontrol_2.utils.GsonUtil;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private View view;
	private ImageView start_speed;
	private ImageView history_speed;
	private ImageView about_speed;
	/**
	 * Delay in milliseconds between automatic page turns, also used to restart the timer after a
	 * touch.
	 */
	private final int SLEEP = 5000;
	private LinearLayout ll;
	private RelativeLayout point_Layout;
	private ViewPager vp;
	/**
	 * Index of the highlighted dot; the touch listener also uses it as the index of the page being
	 * shown.
	 */
	private int previousEnablePosition;
	private MyApplication application;
	private List<TopImage> topNewsImageList = new ArrayList<TopImage>();
	private TopNewAdapter topNewAdapter;

	private Advert advert = new Advert();
	/**
	 * Folder on external storage where banner images are cached, one file per image URL.
	 */
	private String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ "/download_Wo/";
	/**
	 * Becomes 1 once initPager has run, so a later "4" state does not rebuild the remote banner a
	 * second time.
	 */
	private int state = 0;

	@Override
	protected void initView() {
		view = Util.getInflate(this, R.layout.activity_main);
		rl.addView(view);
		tv_title_bar_title.setText(getString(R.string.Home_title));
		ib_title_bar_back.setVisibility(View.GONE);
		ib_title_bar_unciom.setVisibility(View.VISIBLE);
		start_speed = (ImageView) getView(R.id.btn_start_speed);
		start_speed.setOnClickListener(this);
		history_speed = (ImageView) getView(R.id.btn_history_speed);
		history_speed.setOnClickListener(this);
		about_speed = (ImageView) getView(R.id.btn_about_speed);
		about_speed.setOnClickListener(this);
		vp = (ViewPager) getView(R.id.top_news);
		ll = (LinearLayout) getView(R.id.ll_news_point_group);
		point_Layout = (RelativeLayout) getView(R.id.point_Layout);
		application = (MyApplication) this.getApplicationContext();
		// Starts the request chain that fills the banner and checks for updates.
		getClientVersion();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public boolean isTopActivity() {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Reads the class name of the top activity of the most recent task and tests whether it
		// contains this activity's full name.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (cn.getClassName().contains(
				"com.org.wo.wotv_xpresscontrol_2.MainActivity")) {
			isTop = true;
		}
		return isTop;
	}

	private void getClientVersion() {
		RequestQueue mQueue = Volley.newRequestQueue(MainActivity.this);
		// POSTs osId=2; the banner is loaded from both the success and the error callback, so it
		// still appears when the version request fails.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Constant.HTTP_URL + Constant.UPDATA,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The parsed version is stored in a static field, which getAdvertisement
						// reads right after.
						UpdateManager.version = GsonUtil
								.GsonToBean(response, SystemVersion.class);
						getAdvertisement();
						UpdateManager.versionType = 0;
						UpdateManager uManager = new UpdateManager(
								MainActivity.this);
						uManager.checkUpdate();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						getAdvertisement();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("osId", "2");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	private void getAdvertisement() {
		// Each level of the version object is checked for null before the trimmed mandatory flag
		// is copied into the application's state; without a flag, the state already held there
		// decides.
		if (UpdateManager.version != null
				&& UpdateManager.version.getClientVersion() != null
				&& UpdateManager.version.getClientVersion().getMandatoryFlag() != null) {
			application.setTopImageState(UpdateManager.version
					.getClientVersion().getMandatoryFlag().trim());
		}
		if (application != null && application.getTopImageState() != null) {
			if (application.getTopImageState().equals("4")) {
				// Skipped once a pager has been built, so a repeat call does not clear a banner
				// already on screen.
				if (state != 1) {
					topNewsImageList.clear();
					// A non-empty reply kept in Util.advert from an earlier fetch is reused
					// without a new network request.
					if (Util.advert == null || Util.advert.equals("")) {
						getAdvertisementJson();
					} else {
						new Thread(runnable_topImage).start();
					}
				}
			} else if (application.getTopImageState().equals("5")) {
				topNewsImageList.clear();
				setListToSystemNotice();
				initPager();
			} else {
				showDefaultBanner();
			}
		} else {
			showDefaultBanner();
		}
	}

	private void getAdvertisementJson() {
		RequestQueue mQueue = Volley.newRequestQueue(MainActivity.this);
		// Plain GET for the banner list. An empty body starts nothing and leaves the pager as it
		// was, while a network error falls back to the default banner.
		StringRequest stringRequest = new StringRequest(
				Constant.HTTP_URL + Constant.gundong,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && !response.equals("")) {
							Util.advert = response;
							new Thread(runnable_topImage).start();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						showDefaultBanner();
					}
				});
		mQueue.add(stringRequest);
	}

	/**
	 * Runs off the main thread: it parses the cached JSON, fills topNewsImageList and only then
	 * posts message 10 so the pager is built on the main thread. An empty or unparsable list
	 * returns early and sends no message.
	 */
	Runnable runnable_topImage = new Runnable() {
		@SuppressWarnings("deprecation")
		public void run() {
			if (Util.advert != null && !Util.advert.equals("")) {
				advert = GsonUtil.GsonToBean(Util.advert,
						Advert.class);
				if (advert == null || advert.getListGunDong() == null
						|| advert.getListGunDong().size() == 0) {
					return;
				}
				// The loop condition stops at the first null entry, so items after it are ignored.
				for (int i = 0; i < advert.getListGunDong().size()
						&& advert.getListGunDong().get(i) != null; i++) {
					AdvertItem advertItem = advert.getListGunDong().get(i);
					Bitmap mBitmap = null;
					String ImgUrl = "";
					if (advertItem.getImgUrl() != null) {
						ImgUrl = advertItem.getImgUrl().trim();
					}
					String PathUrl = "";
					if (advertItem.getPathUrl() != null) {
						PathUrl = advertItem.getPathUrl().trim();
					}
					// The cache file name is the decimal hashCode of the trimmed URL and may start
					// with a minus sign; onPageSelected builds the same name, so both find the
					// same file.
					String mFileName = String.valueOf(ImgUrl.hashCode());
					mBitmap = Util.readPic(ALBUM_PATH + mFileName);
					// A file that can't be read leads to a download; either way an entry is added,
					// and its bitmap may still be null, which the adapter and onPageSelected
					// handle later.
					if (mBitmap == null) {
						mBitmap = Util.getNetPic(ImgUrl, mFileName, ALBUM_PATH);
						TopImage topImage = new TopImage();
						topImage.setImageurl(ImgUrl);
						topImage.setBitmap(mBitmap);
						topImage.setPathurl(PathUrl);
						topNewsImageList.add(topImage);
					} else {
						TopImage topImage = new TopImage();
						topImage.setImageurl(ImgUrl);
						topImage.setBitmap(Util.readPic(ALBUM_PATH + mFileName));
						topImage.setPathurl(PathUrl);
						topNewsImageList.add(topImage);
					}
				}
				Message message = new Message();
				message.what = 10;
				mHandler.sendMessage(message);
			}
		}
	};

	/** 读取资源中的原始图片，读完关闭输入流 */
	private Bitmap readRawBitmap(int id) {
		InputStream is = getResources().openRawResource(id);
		Bitmap mBitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	/** 默认轮播图：没有服务端轮播图时显示 */
	private void showDefaultBanner() {
		// Clearing first keeps an earlier banner from mixing with the default one.
		topNewsImageList.clear();
		setListToDefault();
		initPager();
	}

	/**
	 * One entry that opens a page bundled in the app's assets; with a single entry initPager shows
	 * no dots and starts no auto-turn.
	 */
	private void setListToDefault() {
		Bitmap mBitmap = readRawBitmap(R.drawable.advertisement);
		TopImage topImage = new TopImage();
		topImage.setPathurl("file:///android_asset/Activityhtml/gaoshi.html");
		topImage.setBitmap(mBitmap);
		topNewsImageList.add(topImage);
	}

	/**
	 * One notice image linked to the notice page on the server, shown when the state is "5".
	 */
	private void setListToSystemNotice() {
		Bitmap mBitmap = readRawBitmap(R.drawable.system_maintenance);
		TopImage topImage = new TopImage();
		topImage.setPathurl(Constant.HTTP_URL + "gonggao.html");
		topImage.setBitmap(mBitmap);
		topNewsImageList.add(topImage);
	}

	private void initPager() {
		state = 1;
		// The adapter keeps this same list object, so later entries set by onPageSelected are seen
		// after notifyDataSetChanged.
		topNewAdapter = new TopNewAdapter(topNewsImageList);
		vp.setAdapter(topNewAdapter);
		vp.setOnPageChangeListener(this);
		ll.removeAllViews();
		// Dots and the auto-turn only appear for two or more images. For example, three images
		// give three 10 dp dots, each after the first with a 10 dp left gap.
		if (topNewsImageList.size() > 1) {
			point_Layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < topNewsImageList.size(); i++) {
				View view = new View(MainActivity.this);
				view.setBackgroundResource(R.drawable.tab_detail_top_news_point_bg);
				int size = History_speed.convertDIP2PX(MainActivity.this, 10);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						size, size);
				if (i != 0) {
					params.leftMargin = size;
				}
				view.setLayoutParams(params);
				view.setEnabled(false);
				ll.addView(view);
			}
			previousEnablePosition = 0;
			ll.getChildAt(previousEnablePosition).setEnabled(true);
			// Clears any earlier timer chain before posting one, so the page is not turned twice
			// as often after a rebuild.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(new AutoSwitchPagerRunnable(), SLEEP);
		} else {
			point_Layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Moves the highlight from the old dot to the new one, and records the position that the
		// touch listener opens.
		ll.getChildAt(previousEnablePosition).setEnabled(false);
		ll.getChildAt(position).setEnabled(true);
		previousEnablePosition = position;
		if (topNewsImageList != null && topNewsImageList.get(position) != null) {
			// An image that failed to load earlier is fetched again when its page is shown; the
			// download runs on a new thread and the list update is posted back to the main thread.
			if (topNewsImageList.get(position).getBitmap() == null) {
				if (topNewsImageList.get(position).getImageurl() != null) {
					final String ImgUrl = topNewsImageList.get(position).getImageurl();
					// 在子线程中下载，缓存文件名与runnable_topImage相同；结果交回主线程
					new Thread(new Runnable() {
						public void run() {
							final Bitmap mBitmap = Util.getNetPic(ImgUrl,
									String.valueOf(ImgUrl.hashCode()), ALBUM_PATH);
							mHandler.post(new Runnable() {
								public void run() {
									TopImage topImage = new TopImage();
									topImage.setImageurl(topNewsImageList.get(position)
											.getImageurl());
									topImage.setBitmap(mBitmap);
									topImage.setPathurl(topNewsImageList.get(position)
											.getPathurl());
									// Replaces the entry with one holding the new bitmap, keeping
									// its URLs, then tells the adapter the data changed.
									topNewsImageList.set(position, topImage);
									topNewAdapter.notifyDataSetChanged();
								}
							});
						}
					}).start();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_speed:
			gotoActivity(ConfirmDialog_Increase.class, false);
			break;
		case R.id.btn_history_speed:
			gotoActivity(ConfirmDialog_History.class, false);
			break;
		case R.id.btn_about_speed:
			gotoActivity(AboutActivity.class, false, Constant.APP_ABOUT, R.anim.in_from_right,
					R.anim.out_from_left);
			break;
		}
	}

	/**
	 * Each page view is the ImageView itself, so isViewFromObject compares the view with the key
	 * returned by instantiateItem.
	 */
	class TopNewAdapter extends PagerAdapter {
		List<TopImage> list;

		public TopNewAdapter(List<TopImage> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(MainActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnTouchListener(new TopNewItemTouchListener());
			// A missing bitmap shows the bundled advertisement picture instead of an empty page.
			if (list.get(position).getBitmap() == null) {
				iv.setImageResource(R.drawable.advertisement);
			} else {
				iv.setImageBitmap(list.get(position).getBitmap());
			}
			container.addView(iv);
			return iv;
		}
	}

	class TopNewItemTouchListener implements View.OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Removing all callbacks and messages drops the pending auto-turn while the finger
				// is down.
				mHandler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_UP: {
				mHandler.postDelayed(new AutoSwitchPagerRunnable(), SLEEP);
				if (application != null
						&& application.getTopImageState() != null) {
					if (topNewsImageList != null
							&& topNewsImageList.get(previousEnablePosition) != null
							&& topNewsImageList.get(previousEnablePosition)
									.getPathurl() != null
							&& !topNewsImageList.get(previousEnablePosition)
									.getPathurl().equals("")
							&& (topNewsImageList.get(previousEnablePosition)
									.getPathurl().startsWith("http://")
									|| topNewsImageList
											.get(previousEnablePosition)
											.getPathurl().startsWith("https://") || topNewsImageList
										.get(previousEnablePosition)
										.getPathurl().startsWith("file://"))) {

						String url = topNewsImageList.get(
								previousEnablePosition).getPathurl();
						if (application.getTopImageState().equals("4")) {
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							bundle.putString("state", "0");
							gotoActivity(WebviewActivty.class, false, bundle);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							bundle.putString("state", "1");
							gotoActivity(WebviewActivty.class, false, bundle);
						}
					} else {
						// Returning false leaves the lift unconsumed when there is no usable link,
						// though the timer was already restarted above.
						return false;
					}
				} else {
					return false;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				mHandler.postDelayed(new AutoSwitchPagerRunnable(), SLEEP);
				break;
			default:
				break;
			}
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the inherited exit flag for every key before the default key handling.
		exit = true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting auto-turn chain so it does not keep running after the screen is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 10 comes from the image thread and builds the pager on the main thread;
			// every message, including that one, then turns one page.
			if (msg.what == 10) {
				initPager();
			}
			if (topNewsImageList != null && topNewsImageList.size() > 0) {
				int currentItem = vp.getCurrentItem() + 1;
				// The modulo wraps to the first page: with three images, item 2 becomes (2 + 1) %
				// 3 = 0.
				vp.setCurrentItem(currentItem % topNewsImageList.size());
			}
		}
	};

	class AutoSwitchPagerRunnable implements Runnable {
		@Override
		public void run() {
			// Sends an empty message to turn the page, then schedules a new copy of itself, so the
			// chain repeats every SLEEP milliseconds until the handler is cleared.
			mHandler.obtainMessage().sendToTarget();
			mHandler.postDelayed(new AutoSwitchPagerRunnable(), SLEEP);
		}
	}
}
