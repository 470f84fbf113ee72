/*
 * An Android screen for taking inventory of the parcels in the logged-in user's zone. On creation
 * it fetches a summary of the last count: its time, the total, and the overTime, lose and leave
 * figures. The main button toggles between two layouts. Starting loads the parcel list into a
 * pull-to-refresh list. Finishing posts to the server and returns to the summary. While counting,
 * parcels come in from the scanner (each code is posted to the server) or from a manual-entry
 * dialog. Both routes append to the shared JSONArray `data` that backs the list adapter, and
 * `isStart` records which layout is showing.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.BagInView;
import com.quadevio.guanjiaxiaomei.view.NoticeView;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BagNoseActivity extends BaseProgressActivity implements
		ILCEView {
	/**
	 * Request code for every scanner launch (scan row, manual entry with jump, and errCode 2
	 * retries); onActivityResult only reacts to this value.
	 */
	public static final int SCANNIN_GREQUEST_CODE = 1;
	private ImageView iv_nose;
	private TextView tv_nose,tv_time,tv_total,tv_overtime,tv_lose,tv_leave;
	private View line_input,line_message,line_list;
	private ListView list;
	private XRefreshView mRefreshView;
	/**
	 * Parcels of the current count. It is null until initializeAdapter gets a non-null array, then
	 * it is replaced on each reload and grown in place by addInputNet.
	 */
	private JSONArray data;
	private CommonAdapter madapter;
	/**
	 * False while the summary layout is visible, true while the input row and list are visible; it
	 * decides what the main button does.
	 */
	private boolean isStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bag_nose);
		setLeftBack();
		StatusBarUtils.setStatusBar(this);
		iv_nose = (ImageView) findViewById(R.id.iv_nose);
		tv_nose = (TextView) findViewById(R.id.tv_nose);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_overtime = (TextView) findViewById(R.id.tv_overtime);
		tv_lose = (TextView) findViewById(R.id.tv_lose);
		tv_leave = (TextView) findViewById(R.id.tv_leave);
		line_input = findViewById(R.id.line_input);
		line_message = findViewById(R.id.line_message);
		line_list = findViewById(R.id.line_list);

		initListView();
		// Each summary row opens BagListActivity with a type of 1, 2 or 3 and a matching title; an
		// id outside the switch would start it with no extras.
		View.OnClickListener goclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BagNoseActivity.this,BagListActivity.class);
				switch (v.getId()){
					case R.id.li_leave:
						intent.putExtra("type",1);
						intent.putExtra("title","遗留件");
						break;
					case R.id.li_unpick:
						intent.putExtra("type",2);
						intent.putExtra("title","业主漏领");
						break;
					case R.id.li_lose:
						intent.putExtra("type",3);
						intent.putExtra("title","疑似丢失");
						break;
					default:
						break;
				}
				startActivity(intent);
				startAnim();
			}
		};
		findViewById(R.id.li_leave).setOnClickListener(goclick);
		findViewById(R.id.li_lose).setOnClickListener(goclick);
		findViewById(R.id.li_unpick).setOnClickListener(goclick);

		findViewById(R.id.btn_nose).setOnClickListener(mainclick);
		findViewById(R.id.li_scan).setOnClickListener(mainclick);
		findViewById(R.id.li_input).setOnClickListener(mainclick);

		// Loads the summary once, when the screen is created. The counts are shown as raw strings,
		// so a missing key shows as an empty label.
		StringBuilder strB = new StringBuilder("express/checkInventory.do?");
		String url = strB.toString();
		VolleyManager.RequestGet(StringUtils.url(url), "get_check_in",
				new VolleyInterface(this) {
					@Override
					public void onMySuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							// The progress dialog is dismissed before the code check, so it also
							// closes when the server reports an error.
							BagNoseActivity.this.dismiss();
							if (StringUtils.isResponseOK(obj.optString("code"))) {
								JSONObject json = obj.optJSONObject("data");
								tv_time.setText(StringUtils.TimeStampToDate(json.optString("createAt"),"yyyy-MM-dd HH:mm"));
								tv_total.setText("共计：" + json.optString("total") + "件");
								tv_overtime.setText(json.optString("overTime"));
								tv_lose.setText(json.optString("lose"));
								tv_leave.setText(json.optString("leave"));
							}
							else{
								T.showShort(obj.optString("msg"));
							}
						} catch (Exception e) {
							L.e(e.getMessage());
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						L.e(error.getMessage());
					}
				});
	}

	/**
	 * Shared handler for the start/finish button, the scan row and the manual input row.
	 */
	private View.OnClickListener mainclick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_nose:
				// Starting switches the layout and sets isStart at once, without waiting for the
				// list request. Finishing only restores the layout when the server answers with an
				// OK code, so on failure the screen stays in counting mode and a later tap retries
				// the finish.
				if(!isStart){
					initializeAdapter();
					iv_nose.setImageResource(R.drawable.iv_end_white);
					tv_nose.setText("结束清点");
					line_input.setVisibility(View.VISIBLE);
					line_message.setVisibility(View.GONE);
					line_list.setVisibility(View.VISIBLE);
					isStart = true;
				}
				else{
					// Capacity 1 because only zoneId is sent.
					Map<String, String> params = new HashMap<String,String>(1);
			        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));

			        VolleyManager.RequestPost(StringUtils.url("express/finishCheckInventory.do"), "check_end",
			        		params, new VolleyInterface(BagNoseActivity.this) {
			            @Override
			            public void onMySuccess(String result) {
			                try {
			                    JSONObject obj = new JSONObject(result);
			                    if (StringUtils.isResponseOK(obj.optString("code"))) {
			                    	NoticeView noticeView = new NoticeView(BagNoseActivity.this,obj.optString("msg"));
							        noticeView.show();
							        iv_nose.setImageResource(R.drawable.iv_start_white);
									tv_nose.setText("开始清点");
									line_input.setVisibility(View.GONE);
									line_message.setVisibility(View.VISIBLE);
									line_list.setVisibility(View.GONE);
									isStart = false;
			                    }
			                    else{
			                    	T.showShort(obj.optString("msg"));
								}
			                }
			                catch (Exception e) {
			                	L.e(e.getMessage());
							}
			            }

			            @Override
			            public void onMyError(VolleyError error) {
			            	L.e(error.toString());
			            }
			        });
				}
				break;
			case R.id.li_scan:
				Intent intent = new Intent();
				intent.setClass(BagNoseActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				startAnim();
				break;
			case R.id.li_input:
				BagInView bagInView = new BagInView(BagNoseActivity.this);
				// Manual entries go through the same addInputNet path as scans; when the dialog
				// passes jump as true, the scanner opens next.
				bagInView.setOnAddInputJsonListener(new BagInView.OnAddInputJsonListener() {
					@Override
					public void addInput(JSONObject json,boolean jump) {
						addInputNet(json,jump);
					}
				});
				bagInView.show();
				break;
			default:
				break;
			}
		}
	};

	private void initListView(){
		list = (ListView) findViewById(R.id.pts_list);
		mRefreshView = (XRefreshView) findViewById(R.id.rv_bag_nose_refresh_view);
		// Pull-down refresh on, load-more off and auto refresh off, so the list is only fetched by
		// the start button or a manual pull.
		mRefreshView.setPullRefreshEnable(true);// 刷新
		mRefreshView.setPullLoadEnable(false);

		// lastRefreshTime is the value saved by showLoading on the previous pull.
		mRefreshView.restoreLastRefreshTime(lastRefreshTime);
		mRefreshView.setMoveHeadWhenDisablePullRefresh(true);

		mRefreshView.setAutoRefresh(false);
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

			@Override
			public void onRefresh(boolean isPullDown) {
				// A pull reloads the whole list from the server, replacing any entries added
				// locally since the last load.
				showLoading();
				initializeAdapter();
			}
		});
	}

	/**
	 * GETs the zone's inventory list with zoneId in the query string. A non-empty array is stored
	 * in `data` and rendered by dealData. An empty or missing array shows the empty view, hides
	 * the refresh view and detaches the adapter; pull-to-refresh stays hidden until dealData makes
	 * it visible again.
	 */
	public void initializeAdapter() {
		VolleyManager.RequestGet(StringUtils.url("express/startCheckInventory.do?zoneId=" + LoginUtils.getInstance().getZoneId()),
							"get_check_list",
							new VolleyInterface(this) {
						@Override
						public void onMySuccess(String result) {
							try {
								BagNoseActivity.this.dismiss();
								hideLoading();
								JSONObject obj = new JSONObject(result);
								if (StringUtils.isResponseOK(obj.optString("code"))) {
									data = obj.optJSONArray("data");
									if(data != null && data.length() > 0){
										dealData();
									}
									else{
										findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
										mRefreshView.setVisibility(View.GONE);
										list.setAdapter(null);
									}
								}
								else{
									T.showShort(obj.optString("msg"));
								}
							} catch (Exception e) {
								L.e(e.toString());
							}
						}

						@Override
						public void onMyError(VolleyError error) {
							L.e(error.toString());
							// Routed through showError so the refresh spinner stops on network
							// failure too.
							showError("", error.toString());
						}
					});
	}

	/**
	 * Builds a fresh adapter over the current `data` on each call, and swaps the empty view for
	 * the list.
	 */
	private void dealData() {
		list.setBackgroundResource(R.color.gray_e);
		findViewById(R.id.li_empty).setVisibility(View.GONE);
		mRefreshView.setVisibility(View.VISIBLE);

		madapter = new CommonAdapter(this,data,R.layout.item_express_index) {
			@Override
			public void convert(ViewCommonHolder helper, JSONObject one) {
				try {
					int size = one.optInt("size");
					String num = one.optString("prefixNum");
					helper.setText(R.id.txt_num, StringUtils.isEmpty(num)?"":size==1?num+"大":num+"　");
					helper.setText(R.id.txt_code, "单号：" + one.optString("orderNum"));
				}
				catch (Exception e) {
					L.e(e.toString());
				}
			}
		};
		list.setAdapter(madapter);
	}

	/**
	 * Adds one parcel to the list and, when jump is true, reopens the scanner for the next one.
	 */
	public void addInputNet(JSONObject json,boolean jump){
		boolean isnull = false;
		// An empty or null array means no usable adapter exists (none was built, or it was
		// detached after an empty load). In that case a new array is created and dealData builds
		// the adapter instead of notifying an old one.
		if(data == null || "[]".equals(data.toString())){
			isnull = true;
			data = new JSONArray();
		}
		// Entries are appended at the end with no duplicate check; a code scanned twice with
		// errCode 0 or 1 appears twice.
		data.put(json);
		if(isnull){
			dealData();
		}
		else{
			madapter.notifyDataSetChanged();
		}
		if(jump){
			Intent intent = new Intent();
			intent.setClass(BagNoseActivity.this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			startAnim();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			//处理扫描结果
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				final String code = bundle.getString("result"); // 扫描到的内容
				// Posts the scanned code as `order` together with zoneId; the reply's data object,
				// carrying errCode and message, is itself the entry appended to the list.
				Map<String, String> params = new ArrayMap<String,String>();
		        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
		        params.put("order", code);

		        VolleyManager.RequestPost(StringUtils.url("express/checkInput.do"), "access", params, new VolleyInterface(this) {
		            @Override
		            public void onMySuccess(String result) {
		                try {
		                    JSONObject obj = new JSONObject(result);
		                    if (StringUtils.isResponseOK(obj.optString("code"))) {
								JSONObject json = obj.optJSONObject("data");
								int errcode = json.optInt("errCode");
								String message = json.optString("message");
								// errCode 0 appends the parcel and rescans. 1 does the same and
								// also shows the server message. 2 shows the message and rescans
								// without appending. Any other value stops the loop.
								switch (errcode){
									case 1:
										addInputNet(json, true);
										T.showShort(message);
										break;
									case 0:
										addInputNet(json, true);
										break;
									case 2:
										T.showShort(message);
										Intent intent = new Intent();
										intent.setClass(BagNoseActivity.this, MipcaActivityCapture.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
										startAnim();
										break;
									default:
										break;
								}
							}
							else{
								T.showShort(obj.optString("msg"));
							}
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		            }
		            @Override
		            public void onMyError(VolleyError error) {
		            }
		        });
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume and keyed by the local class name, so each visit to this screen is
		// reported as a start and end.
		UMUtils.onPause(this,this.getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this,this.getLocalClassName());
	}

	@Override
	public void showLoading() {
		// Only records the refresh view's last refresh time for initListView to restore; no
		// loading indicator is shown here.
		lastRefreshTime = mRefreshView.getLastRefreshTime();
	}

	@Override
	public void hideLoading() {
		// Called after every successful list response, including error codes, so the pull-down
		// header always collapses.
		mRefreshView.stopRefresh();
	}

	@Override
	public void showError(String showlist, String msg) {
		mRefreshView.stopRefresh();
		L.e(msg);
	}
}
