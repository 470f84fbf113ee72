/*
 * Shows a month of attendance records for one staff member and lets a logged-in user punch in or
 * out by taking a photo. One Calendar is kept on the first day of the displayed month: setCalendar
 * builds the week rows from it, and getCalendar loads that month's records, which also sets the
 * shared App.work_status that picks the punch button label. A punch runs ChooseImage, then the
 * base class's camera and crop flow, then onPhotoCropped and postImg on a worker thread, then the
 * handler's message 1 into workOnOff. The server's reply updates App.work_status and returns the
 * view to today's month. bindEvent registers RxBus events so other screens can trigger backToday,
 * dealWorkStatus or the shift notice.
 */
package com.quadevio.guanjiaxiaomei.ui.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.permission.PermissionGrantedListener;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.Cal;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.FileUploadUtil;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePhotoCropActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.image.helper.CropHelper;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.image.view.CropParams;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.HandlerInterface;
import com.quadevio.guanjiaxiaomei.util.other.MyHandler;
import com.quadevio.guanjiaxiaomei.view.DateView;
import com.quadevio.guanjiaxiaomei.view.NoticeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecordActivity extends BasePhotoCropActivity{

	/**
	 * The displayed month, moved by the arrows, backToday and changeToday; every path leaves it on
	 * day 1 of that month, which the month arithmetic in mainclick relies on.
	 */
	private Calendar calendar;


	private TextView header_title;
	private LinearLayout line_date;

	private DateView.CalendarInterface calendarInterface;
	private MyHandler handler;

	private LinearLayout li_times;

	/**
	 * The week rows of the current grid; clearBackGround indexes it with selectWhich, so it is
	 * rebuilt together with hasclick in setCalendar.
	 */
	private List<DateView> dateLists;

	private ImageView iv_dot;
	private TextView btn_update;

	private CropParams mCropParams;

	private int zid = 0;

	/**
	 * today is the yyyyMMdd integer of the current date; today_start is the Sunday-based column (0
	 * to 6) of day 1 of today's month, and today_end is that month's length. backToday reuses
	 * these instead of recomputing.
	 */
	private int today,today_year,today_month,today_start,today_end;
	/**
	 * True when viewing another person's record; the punch button is then hidden for today and not
	 * shown for past days.
	 */
	private boolean isFromEmploy;
    /**
     * Falls back to the logged-in user's id; a value of 0 or less makes the punch button open the
     * login screen instead.
     */
    private int uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		setSwipeBackEnable(false);
		StatusBarUtils.setStatusBar(this);

		findViewById(R.id.header_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAnim();
			}
		});
		header_title = (TextView)findViewById(R.id.header_title);


		calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		// yyyyMMdd integers order the same way as the dates they encode, so the click handler can
		// compare days by simple subtraction.
		today = Integer.parseInt(df.format(calendar.getTime()));
		today_year = calendar.get(Calendar.YEAR);
		today_month = calendar.get(Calendar.MONTH);

		setHeaderTitle();
		Intent i = getIntent();
				// uid and isFromEmploy must be set before setCalendar runs below, because
				// getCalendar puts uid into the request.
				uid = i.getIntExtra("uid", LoginUtils.getInstance().getUserId());
				isFromEmploy = i.getBooleanExtra("from_employ", false);
		findViewById(R.id.header_right).setVisibility(View.GONE);
		zid = LoginUtils.getInstance().getZoneId();
		String notice = i.getStringExtra("notice");
		if (notice != null) {
			setNoticeView(notice);
		}

		calendarInterface = new DateView.CalendarInterface() {
			@Override
			public void click(int which, Cal cal, int i, int day) {
				try {
					// Remembers the selection so clearBackGround can later reset this cell's
					// background in the right row.
					selectWhich = which;
					selectCal = cal;
					nowSelect = i;
					Calendar temp = Calendar.getInstance();
					temp.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
					temp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
					temp.set(Calendar.DATE, day);
					// Builds the clicked date from the displayed year and month plus the cell's
					// day. A later day gives a positive difference, today gives 0, and any day in
					// an earlier month gives a negative one.
					int tempday = Integer.parseInt(df.format(temp.getTime()));
					int ifday = tempday - today;
					if(ifday > 0){
						btn_update.setText("返回今天");
						btn_update.setVisibility(View.VISIBLE);
						btn_update.setOnClickListener(backTodayclick);
					}else if(ifday == 0){
						if(!isFromEmploy) {
							btn_update.setVisibility(View.VISIBLE);
							dealWorkStatus();
						}else{
							btn_update.setVisibility(View.GONE);
						}
					}else{
						btn_update.setText("返回今天");
						if(!isFromEmploy) {
							btn_update.setVisibility(View.VISIBLE);
						}
						btn_update.setOnClickListener(backTodayclick);
					}
					createTimeList(cal.getTimes());
					// Set after the time list is built, so a click that throws before this point
					// does not enable clearBackGround.
					hasclick = true;
				}catch (Exception e){
					L.e(e.toString());
				}
			}

			@Override
			public void clearBackGround() {
				// Skipped before any click, because selectCal is still null then and dateLists may
				// hold no row at selectWhich.
				if (hasclick)
				dateLists.get(selectWhich).clearBackGround( selectCal, nowSelect);
			}
		};

		handler = new MyHandler(new HandlerInterface() {
			@Override
			public void handleMessage(Message msg) {
				// Message codes: 1 sends the uploaded images to workOnOff, 2 refreshes the dot and
				// 3 reports a punch failure with the server's message.
				switch (msg.what) {
				case 1:
					List<ServerImgVo> imgUrls = (List<ServerImgVo>) msg.obj;
					workOnOff(imgUrls);
					break;
				case 2:
					getDot();
					break;
				case 3:
					setFailed("打卡失败，请稍后再试");
					T.showShort((String) msg.obj);
					break;
				default:
					break;
				}
			};
		});
		line_date = (LinearLayout) findViewById(R.id.line_date);
		li_times = (LinearLayout) findViewById(R.id.li_times);
		View iv_jian = findViewById(R.id.iv_jian);
		View iv_jia = findViewById(R.id.iv_jia);
		iv_dot = (ImageView) findViewById(R.id.iv_dot);
		btn_update = (TextView) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(punchCardclick);

		// Stepping to next month and setting DATE to 0 lands on the last day of the current month,
		// which gives its length. Setting DATE to 1 then gives the first day. With DAY_OF_WEEK
		// Wednesday (4), today_start is 3.
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 0);
		today_end = calendar.get(Calendar.DATE);
		calendar.set(Calendar.DATE,1);
		today_start = calendar.get(Calendar.DAY_OF_WEEK)-1;
		setCalendar(today_start, today_end);

		findViewById(R.id.header_right).setOnClickListener(mainclick);
		iv_jian.setOnClickListener(mainclick);
		iv_jia.setOnClickListener(mainclick);
		dismiss();

		bindEvent();
	}

	/**
	 * Each subscription is handed to addRxBus, so its lifetime is managed by the base activity
	 * rather than here.
	 */
	private void bindEvent() {
		Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_record_back_to_day_event")
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						backToday();
					}
				});
		Subscription subscribe1 = RxBus.getDefault().registOnUiThread("rx_bus_record_deal_work_status_event")
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						dealWorkStatus();
					}
				});
		// Only String payloads pass the filter, so the cast cannot fail, and other objects posted
		// on this event are dropped.
		Subscription subscribe2 = RxBus.getDefault().registOnUiThread("rx_bus_record_show_notice_view_event")
				.filter(new Func1<Object, Boolean>() {
					@Override
					public Boolean call(Object o) {
						return o instanceof String;
					}
				})
				.cast(String.class)
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						setNoticeView(s);
					}
				});
		addRxBus(subscribe);
		addRxBus(subscribe1);
		addRxBus(subscribe2);
	}

	private OnClickListener mainclick = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_jia: {
				// The calendar sits on day 1 of the shown month. Adding 2 months and setting DATE
				// 0 gives the last day of the next month, and DATE 1 then moves to the start of
				// that next month, so the view advances exactly one month.
				calendar.add(Calendar.MONTH, 2);
				calendar.set(Calendar.DATE, 0);
				int end = calendar.get(Calendar.DATE);
				calendar.set(Calendar.DATE,1);
				int start = calendar.get(Calendar.DAY_OF_WEEK)-1;
				setHeaderTitle();
				setCalendar(start, end);
				break;
			}
			case R.id.iv_jian: {
				// From day 1, DATE 0 is the last day of the previous month, giving its length, and
				// DATE 1 moves to its start: one month back.
				calendar.set(Calendar.DATE, 0);
				int end = calendar.get(Calendar.DATE);
				calendar.set(Calendar.DATE,1);
				int start = calendar.get(Calendar.DAY_OF_WEEK)-1;
				setHeaderTitle();
				setCalendar(start, end);
				break;
			}
			}
		}
	};
	private void setHeaderTitle(){
		header_title.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");
	}

	View.OnClickListener backTodayclick = new OnClickListener() {
		@Override
		public void onClick(View view) {
			backToday();
		}
	};
	/**
	 * 上下班打卡
	 */
	View.OnClickListener punchCardclick = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// A uid of 0 or less means nobody is logged in, so the user is sent to the login
			// screen instead of the camera.
			if (uid > 0) {
				ChooseImage();
			} else {
				LoginActivity.navTo(RecordActivity.this);
				startAnim();
			}
		}
	};
	public void ChooseImage(){
		checkPermission(new PermissionGrantedListener() {
			@Override
			public void onGranted() {
				getServerTime();
				// Each punch creates new crop parameters, and getCropParams and setUri work on
				// this object. The REQUEST_CAMERA request code starts the capture.
				mCropParams = new CropParams(200);
				Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
				startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
			}
		});
	}

	/**
	 * Only the first uploaded image is sent. An empty or null list ends with a toast and no
	 * request.
	 */
	private void workOnOff(List<ServerImgVo> imgUrls){
		if(imgUrls!=null && imgUrls.size()!=0){
			StringBuilder urlBuilder = new StringBuilder("attendance/goAttendance.do?");
			// The requested type is the opposite of the current state: status 0 asks for type 1,
			// and any other status asks for type 0.
			urlBuilder.append("type=").append(App.work_status == 0 ? "1" : "0");
			urlBuilder.append("&image=").append(StringUtils.UrlEncode(imgUrls.get(0).file));
			String url = urlBuilder.toString();
			VolleyManager.RequestGet(StringUtils.url(url), "work_on_off_record", new VolleyInterface(this, true) {
				@Override
				public void onMySuccess(String response) {
					try {
						JSONObject one = new JSONObject(response);
						String code = one.optString("code");
						if(StringUtils.isResponseOK(code)){
							JSONObject data = one.optJSONObject("data");
							int taskCount = data.optInt("getTaskCount");
							// The reply's type replaces the shared status. Type 0 is then stored
							// as 2, which dealWorkStatus leaves unlabelled, so the button keeps
							// its current text.
							App.work_status = data.optInt("type");
							switch (App.work_status) {
								case 0:
									App.work_status = 2;
									new NoticeView(RecordActivity.this, "下班成功").show();
									RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
									backToday();
									break;
								case 1:
									Intent intent = null;
									if (taskCount > 0) {
										intent = new Intent(RecordActivity.this, TaskListActivity.class);
										intent.putExtra("title", "我的任务");
										intent.putExtra("type", "TASK");
										intent.putExtra("task_from", "MY_NEED_DO");
									}
									new NoticeView(RecordActivity.this, "上班成功", "获取新任务" + taskCount + "条", intent).show();
									RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
									backToday();
									break;
								default:
									new NoticeView(RecordActivity.this, "打卡失败，请稍后重试").show();
									break;
							}
							// Runs for every accepted reply, including the default failure branch,
							// so the button is always re-armed as the punch action.
							dealWorkStatus();
							dismiss();
						}else{
							new NoticeView(RecordActivity.this, "打卡失败，请稍后重试").show();
							dismiss();
						}
					}catch (Exception e){
						setFailed("网络出错，请稍后再试");
						L.e(e.toString());
					}
				}

				@Override
				public void onMyError(VolleyError error) {
					setFailed("打卡失败，请稍后再试");
				}
			});
		}else{
			T.showShort("打卡失败");
		}
	}

	/**
	 * Later checks override earlier ones. When isTaskRepair is on, the worker count alone decides:
	 * with good 3 and worker 0, the dot ends up hidden.
	 */
	public void getDot(){
		String requestUrl = StringUtils.url("index_count?zone_id="+zid+"&uid="+uid);
		VolleyManager.RequestGet(requestUrl, "index_count", new VolleyInterface(this) {
			@Override
			public void onMySuccess(String response) {
				try{
					JSONObject data = new JSONObject(response);
					int good = data.optInt("good");
					int bad = data.optInt("bad");
					int newChat = 0;
					if(AppConfig.getInstance().isConsult()) {
						newChat = data.optInt("chat");
					}
					if(AppConfig.getInstance().isLimit("biaoyang") && good > 0){
						iv_dot.setVisibility(View.VISIBLE);
					}
					if(AppConfig.getInstance().isLimit("tousu") && bad > 0){
						iv_dot.setVisibility(View.VISIBLE);
					}
					if(good <= 0 && bad <=0){
						iv_dot.setVisibility(View.INVISIBLE);
					}
					if(AppConfig.getInstance().isTaskRepair()){
						int worker = data.optInt("worker");
						if(worker>0){
							iv_dot.setVisibility(View.VISIBLE);
						} else {
							iv_dot.setVisibility(View.INVISIBLE);
						}
					}
				}catch (Exception e){
					L.e(e.toString());
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				L.e(error.toString());
			}
		});
	}

	/**
	 * Statuses other than 0 and 1 leave the label unchanged, but the click listener is still
	 * switched back to punching.
	 */
	public void dealWorkStatus(){
		switch (App.work_status) {
			case 0:
				btn_update.setText("点击上班");
				break;
			case 1:
				btn_update.setText("点击下班");
				break;
			default:
				break;
		}
		btn_update.setOnClickListener(punchCardclick);
	}


	/**
	 * Selection state from the last day click; setCalendar resets hasclick because the rows it
	 * points into are replaced.
	 */
	private boolean hasclick = false;
	private int nowSelect = 0;
	private int selectWhich;
	private Cal selectCal;

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/**
	 * Writes into the object made in ChooseImage; called before a punch starts, it would fail on a
	 * null mCropParams.
	 */
	@Override
	public void setUri(Uri uri) {
		mCropParams.uri = uri;
	}

	@Override
	public void onCropCancel() {}

	@Override
	public void onCropFailed(String message) {}

	@Override
	public void onPhotoCropped(final Uri uri) {
		final String path = uri.getPath();
		reshowWait();		
		ThreadUtil.executeMore(new Runnable() {
			@Override
			public void run() {
				postImg(path, StringUtils.getUploadImgURL());
			}
		});
	}

    /**
     * synchronized makes two crops on this activity upload one after another, never at the same
     * time.
     */
    private synchronized void postImg(final String file_path, final String url) {
		final String imagePath = file_path;
        List<String> paths = new ArrayList<>();
        paths.add(imagePath);

        FileUploadUtil.uploadFile(url, "img", paths, MediaType.parse("image/*"), 0, new FileUploadUtil.ResponseCallback() {
            @Override
            public void response(Integer fileKey, Result<List<ServerImgVo>> result) {
            	if(StringUtils.isResponseOK(result.code)){
                    List<ServerImgVo> serverImgs = result.data;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = serverImgs;
                    handler.sendMessage(msg);
                    //上传成功后删除本地图片
                    File file = new File(file_path);
                    file.delete();
                }else{
                    // The message goes to the UI thread with message 3, as a toast cannot be made on
                    // this upload thread.
                    handler.obtainMessage(3, result.msg).sendToTarget();
                }
            }
        });
    }
    

    @Override
	protected void onResume() {
		super.onResume();
		// Picks up a login that happened on the login screen opened by the punch button.
		if(uid <= 0){
			uid = LoginUtils.getInstance().getUserId();
		}
		showWorkButton();
		// Rebuilds the grid only when the date changed while the activity was in the background.
		changeToday();
		UMUtils.onResume(this, getLocalClassName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMUtils.onPause(this, getLocalClassName());
	}

	/**
	 * Same labels as dealWorkStatus, but it leaves the current click listener in place.
	 */
	private void showWorkButton(){
		switch (App.work_status) {
			case 0:
				btn_update.setText("点击上班");
				break;
			case 1:
				btn_update.setText("点击下班");
				break;
			default:
				break;
		}
	}


	public void setNoticeView(String message){
		NoticeView noticeView;
			// An empty message shows the failure notice; otherwise the message becomes the body of
			// the success notice.
			if ( StringUtils.isEmpty(message)) {
				noticeView = new NoticeView(this, "提示", "倒班申请失败");
			}else{
				noticeView = new NoticeView(this, "倒班申请成功", message);
			}
			noticeView.show();
	}
    
    /**
     * The parameters shadow the fields of the same name: arrows pass the shown month's values,
     * while backToday passes today's.
     */
    private void setCalendar(int today_start, int today_end){
    	line_date.removeAllViews();
    	li_times.removeAllViews();
    	// Cleared because the old rows are removed, so a stale selectWhich must not reach the new
    	// dateLists.
    	hasclick = false;
    	if (dateLists == null) {
    		dateLists = new ArrayList<>();
		}else {
			dateLists.clear();
		}
    	ArrayList<DateView> dateViews = new ArrayList<>();
    	// Row 0 starts at column today_start and ends at day 7 minus today_start. Each later row
    	// starts 7 days after the previous one: 8, 15, 22, 29 and 36, each minus today_start.
    	DateView dateView1 = new DateView(this, 0, today_start, 1, 7-today_start, calendarInterface);
    	line_date.addView(dateView1);
		dateLists.add(dateView1);
		dateViews.add(dateView1);

		DateView dateView2 = new DateView(this, 1, 0, 8-today_start, 0, calendarInterface);
    	line_date.addView(dateView2);
		dateLists.add(dateView2);
		dateViews.add(dateView2);

		DateView dateView3 = new DateView(this, 2, 0, 15-today_start, 0, calendarInterface);
    	line_date.addView(dateView3);
		dateLists.add(dateView3);
		dateViews.add(dateView3);

		DateView dateView4 = new DateView(this, 3, 0, 22-today_start, 0, calendarInterface);
    	line_date.addView(dateView4);
		dateLists.add(dateView4);
		dateViews.add(dateView4);

		// Rows 5 and 6 are added only if their first day lies inside the month. With today_start 3
		// and 31 days, row 5 starts at 26 and is added, while row 6 would start at 33 and is
		// skipped.
		if (29-today_start <= today_end) {
			DateView dateView5 = new DateView(this, 4, 0, 29-today_start, today_end, calendarInterface);
			line_date.addView(dateView5);
			dateLists.add(dateView5);
			dateViews.add(dateView5);
		}

		if (36-today_start <= today_end) {
			DateView dateView6 = new DateView(this, 5, 0, 36-today_start, today_end, calendarInterface);
			line_date.addView(dateView6);
			dateLists.add(dateView6);
			dateViews.add(dateView6);
		}

		// The requested month is taken from calendar, so it always matches the grid just built.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		String time = sdf.format(calendar.getTime());
		getCalendar(time, dateViews);
    }

	private void getCalendar(String time, final ArrayList<DateView> dateViews){
		String url = "attendance/attendance.do?yearMonth=" + time + "&theStaffId=" + uid;
		VolleyManager.RequestGet(StringUtils.url(url), "get_work_calendar", new VolleyInterface(this) {
			@Override
			public void onMySuccess(String response) {
				try {
					JSONObject res = new JSONObject(response);
					String code = res.optString("code");
					if(StringUtils.isResponseOK(code)){

						JSONObject obj = res.optJSONObject("data");
						// getInt throws when workStatus is missing; the catch below then only
						// logs, and the grid is left without data.
						App.work_status = obj.getInt("workStatus");
						dealWorkStatus();
						JSONArray monthData = obj.optJSONArray("thisMonthData");
						int dataLength = monthData.length();
						Map<Integer, Cal> maps = new ArrayMap<>();
						// Entry i-1 of thisMonthData is stored under key i, so keys run from 1 up
						// to the array length.
						for (int i = 1; i < dataLength+1; i++){
							JSONObject one = monthData.optJSONObject(i-1);
							Cal cal = new Cal();
							cal.setToday(one.optInt("day") == today);
							cal.setStatus(one.optInt("isClockIn"));
							cal.setDay(one.optInt("day"));
							cal.setTimes(one.optJSONArray("attendanceLog"));
							maps.put(i, cal);
						}
						dataLength = dateViews.size();
						for (int i = 0; i < dataLength; i++){
							dateViews.get(i).setMap(maps);
						}
					}else {
						T.showShort(res.optString("msg"));
					}
				}catch (Exception e){
					L.e(e.toString());
				}
			}

			@Override
			public void onMyError(VolleyError error) {
			}
		});

	}

	/**
	 * Clears the list before filling it, so a day with no or null times shows an empty list.
	 */
	private void createTimeList(List<Cal.CheckIn> times){
		li_times.removeAllViews();
		if(times!=null && times.size() > 0) {
				final int size = times.size();
				for (int i = 0; i < size; i++) {
					final Cal.CheckIn c = times.get(i);
					View v = LayoutInflater.from(this).inflate(R.layout.record_check_in_list_item, null, false);
					TextView tv = (TextView) v.findViewById(R.id.tv_title);
					ImageView iv = (ImageView) v.findViewById(R.id.iv_img);
					tv.setText(c.title);
					// Only entries whose image starts with http get a visible thumbnail that opens
					// the image browser.
					if(StringUtils.isNotEmpty(c.img) && c.img.startsWith("http")){
						iv.setVisibility(View.VISIBLE);
						GUtils.get().loadImage(this, c.img, iv);
						iv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								BrowseUtil.imageBrower(RecordActivity.this, c.img);
							}
						});

					}
					li_times.addView(v);
				}
		}
	}

	/**
	 * Only the year and month are reset; the day stays at 1 as every path leaves it.
	 */
	public void backToday(){
		calendar.set(Calendar.YEAR, today_year);
		calendar.set(Calendar.MONTH, today_month);
		header_title.setText(today_year+"年"+(today_month+1)+"月");
		setCalendar(today_start, today_end);
	}

	@Override
	public void onBackPressed() {
		// Moves the task to the back, which per the platform only happens when this activity is
		// the task's root, and then finishes with the exit animation.
		moveTaskToBack(false);
		finishAnim();
	}

	private void changeToday(){
		Calendar temp_cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		int temp_today = Integer.parseInt(df.format(temp_cal.getTime()));
		// Compares against the stored today, so a date change since the last check resets all
		// today fields and rebuilds the grid on the current month.
		if (temp_today != today ){
			today = temp_today;
			today_year = temp_cal.get(Calendar.YEAR);
			today_month = temp_cal.get(Calendar.MONTH);

			// The title is set before the month arithmetic below, which ends on day 1 of the same
			// month after the DATE 0 step.
			calendar = temp_cal;
			setHeaderTitle();
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.DATE, 0);
			today_end = calendar.get(Calendar.DATE);
			calendar.set(Calendar.DATE,1);
			today_start = calendar.get(Calendar.DAY_OF_WEEK)-1;
			setCalendar(today_start, today_end);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
