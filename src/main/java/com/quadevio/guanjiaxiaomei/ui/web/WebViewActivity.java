/*
 * Shows a web page in an X5WebView and connects it to native screens of the app. onCreate builds
 * the views and registers this activity as the view's JS, title, file-chooser and download
 * listener, then loads the "url" extra. Calls from page script arrive in handleActionCallback,
 * which can restyle the header's right button (through an RxBus event handled by setHeadRight),
 * open a share board, load a URL or open native list screens. WebPresenter answers zone and
 * resident requests through the WebHtmlView callbacks, and file-chooser requests keep a pending
 * ValueCallback until onActivityResult or a dialog cancel answers it.
 */
package com.quadevio.guanjiaxiaomei.ui.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.CustomShareListener;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.ShopsManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.resident.ResidentInfoListActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.YuanListActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.web.mvp.WebHtmlView;
import com.quadevio.guanjiaxiaomei.ui.web.mvp.WebPresenter;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.x5webview.X5WebView;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.OnUpdateHeadListener;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.WebFileChooserListener;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.WebJsObserver;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebViewActivity extends BaseProgressActivity implements WebJsObserver,WebFileChooserListener,OnUpdateHeadListener,
        DownloadListener,WebHtmlView {
    /**
     * Container for the WebView, which initViews adds here at runtime instead of inflating it from
     * the layout.
     */
    private FrameLayout mWebParent;
    /**
     * Built in initViews, destroyed in onDestroy and then set to null.
     */
    private X5WebView mWebView;
    /**
     * Pending callback for the single-Uri chooser form; onActivityResult or the dialog's cancel
     * listener answers it and then clears it.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Built on the first showOptions call and reused afterwards, so its item and cancel listeners
     * are set up only once.
     */
    private AlertDialog.Builder alertDialog;
    /** 上传文件  */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;

    /**
     * Header right button; its current text decides what a tap does, and setHeadRight is the
     * method that changes it.
     */
    private TextView mHeadRight;
    private ImageView mHeadClose;
    /**
     * Starts as the "url" extra; the share branch of handleActionCallback replaces it with the
     * current page URL, which share then reloads.
     */
    private String mUrl;

    /**
     * Zone popup and its row layout, both built together in getZoneList; the layout is measured
     * there so the right-button handler can use its width.
     */
    private PopupWindow mHeadRightPopup;
    private LinearLayout mHeadRightLayout;

    /**
     * Created in initViews with this activity as its view; its results come back through
     * getZoneList, getChangeResult, hasShowChangeZone, getYuanList and showError.
     */
    private WebPresenter mWebPresenter;

    /**
     * bindEvent and initViews must run before the listener calls, because initViews creates
     * mWebView and reads mUrl. loadUrl runs last, so every listener is in place before the first
     * page event arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        StatusBarUtils.setStatusBar(this);
        setSwipeBackEnable(false);
        bindEvent();
        initViews();

        mWebView.setWebJsObserver(this);
        mWebView.setUpdateHeadListener(this);
        mWebView.setOpenFileChooserListener(this);
        mWebView.setDownloadListener(this);

        createDownPath();

        mWebView.loadUrl(mUrl);
    }

    /**
     * Subscribes through registOnUiThread to the "rx_bus_update_web_view_right_event" event. The
     * filter passes only String payloads, and each one goes to setHeadRight. handleActionCallback
     * posts this event for "righthandletype", so the page's request travels through RxBus before
     * it reaches the header.
     */
    private void bindEvent(){
        Subscription rxSubscription = RxBus.getDefault()
                .registOnUiThread("rx_bus_update_web_view_right_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof String;
                    }
                })
                .cast(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String type) {
                        setHeadRight(type);
                    }
                });

        // The subscription is handed to the base activity through addRxBus instead of being kept
        // in a field here.
        addRxBus(rxSubscription);

    }

    private void initViews(){
        mWebPresenter = new WebPresenter(this);

        mWebParent = (FrameLayout) findViewById(R.id.web_view_group);
        mHeadRight = (TextView) findViewById(R.id.header_right);
        mHeadClose = (ImageView) findViewById(R.id.header_close);

        // The WebView is created in code and added to web_view_group with MATCH_PARENT in both
        // directions, so it fills the group.
        mWebView = new X5WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebParent.addView(mWebView, params);

        // Both extras come from navTo; a missing or empty title falls back to the app_name string.
        mUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        setTitle(title);

        // The header's left button works like a browser back button: it steps back through the
        // WebView history while there is any, and finishes the activity otherwise.
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    finish();
                }
            }
        });

        mHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is compared against the exact labels that setHeadRight puts on
                // the button.
                String rightText = mHeadRight.getText().toString().trim();
                switch (rightText) {
                    case "切换小区":
                        // The x offset lines the popup's right edge up with the button plus 30px;
                        // it relies on getZoneList having measured the layout, and nothing is
                        // shown until the zone list has arrived.
                        if (mHeadRightPopup != null) {
                            mHeadRightPopup.showAsDropDown(v, v.getWidth() - mHeadRightLayout.getMeasuredWidth() + 30, 0);
                        }
                        break;
                    default:
                        if (mWebView != null) {
                            // Any label other than 切换小区 calls the page function
                            // righthandleparam('android'); if the page sends a reply, it arrives
                            // in the "righthandleparam" branch of handleActionCallback.
                            mWebView.loadUrl("javascript:righthandleparam('android')");
                        }
                        break;
                }
            }
        });
        // Close finishes at once, whatever WebView history exists.
        mHeadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A title reported by the WebView replaces the header title, including one set from the intent
     * or by setHeadRight.
     */
    @Override
    public void pageFinishUpdateHead(String title) {
        setTitle(title);
    }

    /**
     * Single-Uri chooser form: stores the callback and shows the picker dialog, and the answer is
     * sent later from onActivityResult or the cancel listener.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    /**
     * Uri[] chooser form: the callback is kept in the public field and answered the same way as
     * the single-Uri form.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }

    /**
     * A download starts only when AppConfig.guanjia_root is non-empty; otherwise the request has
     * no effect. The three arguments are passed in the order that doInBackground reads as
     * params[0], params[1] and params[2].
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (StringUtils.isNotEmpty(AppConfig.guanjia_root)) {
            FileDownloaderTask downloaderTask = new FileDownloaderTask();
            downloaderTask.execute(url, contentDisposition, mimetype);
        }
    }

    /**
     * Creates the external storage root directory if it is missing; the result of mkdirs is not
     * checked.
     */
    private void createDownPath(){
        String downRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File downFile = new File(downRootPath);
        if(!downFile.exists()){
            downFile.mkdirs();
        }
    }

    /**
     * A result other than RESULT_OK answers every pending callback with null and clears it, which
     * releases the page's file input. RESULT_OK sends a result to whichever callback is pending,
     * chosen by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;

            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        } else {

            Uri uri = null;
            // This is the same pics/temp.jpg path that showOptions passes as EXTRA_OUTPUT; a
            // capture counts as successful only when this file exists.
            File picFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pics/temp.jpg");
            // Each callback is cleared once answered, so a later result cannot invoke it
            // again.
            if (mUploadMessageForAndroid5 != null) {
                switch (requestCode) {
                    case REQUEST_CODE_PICK_IMAGE:
                        try {
                            if (intent != null) {
                                if (resultCode == RESULT_OK) {
                                    uri = intent.getData();
                                }
                            }
                            if (mUploadMessageForAndroid5 != null) {
                                // The Uri[] form gets a one-element array when the pick returned
                                // data, and an empty array rather than null when it did not.
                                if (uri != null) {
                                    Uri[] results = new Uri[]{uri};
                                    mUploadMessageForAndroid5.onReceiveValue(results);

                                } else {
                                    Uri[] results = new Uri[]{};
                                    mUploadMessageForAndroid5.onReceiveValue(results);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mUploadMessageForAndroid5 = null;
                        break;
                    case REQUEST_CODE_IMAGE_CAPTURE:
                        if (mUploadMessageForAndroid5 != null) {
                            if (picFile.exists()) {
                                Uri[] results = new Uri[]{Uri.fromFile(picFile)};
                                mUploadMessageForAndroid5.onReceiveValue(results);

                            } else {
                                Uri[] results = new Uri[]{};
                                mUploadMessageForAndroid5.onReceiveValue(results);

                            }
                        }
                        mUploadMessageForAndroid5 = null;
                        break;
                }
            }

            // The single-Uri form receives null, not an empty array, when the pick returned no
            // data or the photo file is missing.
            if (mUploadMsg != null) {
                switch (requestCode) {
                    case REQUEST_CODE_PICK_IMAGE:
                        if (intent != null) {
                            if (resultCode == RESULT_OK) {
                                uri = intent.getData();
                            }
                        }
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                        break;
                    case REQUEST_CODE_IMAGE_CAPTURE:
                        if (picFile.exists()) {
                            mUploadMsg.onReceiveValue(Uri.fromFile(picFile));
                        } else {
                            mUploadMsg.onReceiveValue(null);
                        }
                        mUploadMsg = null;
                        break;
                }
            }
        }
    }

    /**
     * Offers two choices. Item 0 opens an ACTION_PICK on external images with request code 0. Item
     * 1 creates the pics directory when needed and starts ACTION_IMAGE_CAPTURE, which writes to
     * pics/temp.jpg, with request code 1.
     */
    public void showOptions(){
        CharSequence options[] = new CharSequence[]{"相册", "拍照"};
        if(alertDialog == null){
            alertDialog = new AlertDialog.Builder(WebViewActivity.this);
            alertDialog.setTitle("选择图片").setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        Intent showImgIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(showImgIntent, REQUEST_CODE_PICK_IMAGE);
                    } else {
                        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        Intent showCaremaIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                        showCaremaIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(dir, "temp.jpg")));
                        startActivityForResult(showCaremaIntent, REQUEST_CODE_IMAGE_CAPTURE);
                    }
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(null);
                        mUploadMsg = null;
                    }
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(null);
                        mUploadMessageForAndroid5 = null;
                    }
                }
            });
        }
        // AlertDialog.Builder.show creates a new dialog from the stored builder on every call.
        alertDialog.show();
    }

    /**
     * The back key walks the WebView history first and reaches the default handling only when
     * there is no page to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the type the page sends. OpenImg passes msg to BrowseUtil.imageBrower; fanhui
     * finishes; righthandletype is posted on RxBus for setHeadRight; righthandleparam shares or
     * loads a URL; jumpToDetail goes to jumpToActivity. Any other type is ignored.
     */
    @Override
    public void handleActionCallback(String type, String msg){
        if ("OpenImg".equals(type)) {
            BrowseUtil.imageBrower(this, msg);
        } else if ("fanhui".equals(type)) {
            finish();
        } else if ("righthandletype".equals(type)) {
            RxBus.getDefault().postEvent("rx_bus_update_web_view_right_event", msg);
        }else if ("righthandleparam".equals(type)) {
            String rightText = mHeadRight.getText().toString().trim();
            // The share path runs only when the header button currently reads 分享, which
            // setHeadRight sets.
            if ("分享".equals(rightText)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getUrl must run on the WebView's thread, which is this UI thread, so
                            // the page URL is captured here before share reloads mUrl.
                            mUrl = mWebView.getUrl();
                            // msg is JSON with url, iconUrl, content and title; optString returns
                            // "" for a missing key. For example {"title":"A","content":"B"} shares
                            // with an empty url and iconUrl. Malformed JSON is caught and the
                            // share is skipped.
                            JSONObject json = new JSONObject(msg);
                            String url = json.optString("url");
                            String iconUrl = json.optString("iconUrl");
                            String content = json.optString("content");
                            String title = json.optString("title");
                            share(url, title, content, iconUrl);
                        }catch (JSONException e){
                            L.e(e.toString());
                        }
                    }
                });
            }else{
                // Without the share label, msg itself is the URL, and it is loaded through
                // mWebView.post.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(msg);
                    }
                });
            }
        }else if ("jumpToDetail".equals(type)) {
            jumpToActivity(msg);
        }
    }

    /**
     * Parses msg into a string map with GsonUtils and opens a native screen chosen by "type" and
     * "skipType". A missing childrenIndex becomes "0". A non-numeric value makes Integer.valueOf
     * throw NumberFormatException, which this method does not catch.
     */
    private void jumpToActivity(String msg) {
        Map<String, String> param = (Map<String, String>) GsonUtils.parse(msg, new TypeToken<Map<String, String>>() {}.getType());
        String skipType = param.get("skipType");
        String startTime = param.get("startTime");
        String endTime = param.get("endTime");
        String inspection = param.get("inspection");//0表示查看全部1表示查看合格
        String type = param.get("type");
        String childrenIndex = param.get("childrenIndex");
        if (TextUtils.isEmpty(childrenIndex)) {
            childrenIndex = "0";
        }
        int tabIndex = Integer.valueOf(childrenIndex);

        Map<String, String> params = new HashMap<>();
        boolean canShowAdd = true;
        // complainPraise ignores the page's startTime and endTime and uses
        // StringUtils.getNowTimeFirstDay() to getNowTime() instead; it always opens tab 0. A null
        // skipType makes the String switch throw NullPointerException.
        if ("complainPraise".equals(type)) {
            switch (skipType) {
                case "PRAISE":
                    if ("1".equals(inspection)) {
                        params.put("comp_qualified", "1");
                    }
                    params.put("comp_start", StringUtils.getNowTimeFirstDay());
                    params.put("comp_end", StringUtils.getNowTime());
                    TaskListActivity.navTo(this, "表扬", "PRAISE", "PRAISE_CENTER", true, params, canShowAdd, 0);
                    startAnim();
                    break;
                case "COMPLAIN":
                    if ("1".equals(inspection)) {
                        params.put("comp_qualified", "1");
                    }
                    params.put("comp_start", StringUtils.getNowTimeFirstDay());
                    params.put("comp_end", StringUtils.getNowTime());
                    TaskListActivity.navTo(this, "投诉", "COMPLAIN", "COMPLAIN_CENTER", true, params, canShowAdd, 0);
                    startAnim();
                    break;
                default:
                    break;
            }
        } else if ("affair".equals(type)) {
            // affair passes the page's dates and tabIndex through, with key prefixes that depend
            // on skipType (task_, comp_ or post_). For example skipType REPAIR, startTime s,
            // endTime e, inspection "1" and childrenIndex "2" give post_pub_start=s,
            // post_pub_end=e and post_qualified=1, and the list opens on tab 2.
            switch (skipType) {
                case "TASK":
                    params.put("task_need_start", startTime);
                    params.put("task_need_end", endTime);
                    if ("1".equals(inspection)) {
                        params.put("task_qualified", "1");
                    }
                    TaskListActivity.navTo(this, "任务中心", "TASK", "TASK_CENTER", true, params, canShowAdd, tabIndex);
                    startAnim();
                    break;
                case "COMPLAIN":
                    params.put("comp_start", startTime);
                    params.put("comp_end", endTime);
                    if ("1".equals(inspection)) {
                        params.put("comp_qualified", "1");
                    }
                    TaskListActivity.navTo(this, "投诉", "COMPLAIN", "COMPLAIN_CENTER", true, params, canShowAdd, tabIndex);
                    startAnim();
                    break;
                case "PRAISE":
                    params.put("comp_start", startTime);
                    params.put("comp_end", endTime);
                    if ("1".equals(inspection)) {
                        params.put("comp_qualified", "1");
                    }
                    TaskListActivity.navTo(this, "表扬", "PRAISE", "PRAISE_CENTER", true, params, canShowAdd, tabIndex);
                    startAnim();
                    break;
                case "REPAIR":
                    params.put("post_pub_start", startTime);
                    params.put("post_pub_end", endTime);
                    if ("1".equals(inspection)) {
                        params.put("post_qualified", "1");
                    }
                    TaskListActivity.navTo(this, "报修", "REPAIR", "REPAIR_CENTER", true, params, canShowAdd, tabIndex);
                    startAnim();
                    break;
                case "POST_THING":
                    params.put("post_pub_start", startTime);
                    params.put("post_pub_end", endTime);
                    if ("1".equals(inspection)) {
                        params.put("post_qualified", "1");
                    }
                    TaskListActivity.navTo(this, "报事", "POST_THING", "POST_THING_CENTER", true, params, canShowAdd, tabIndex);
                    startAnim();
                    break;
                default:
                    break;
            }
        } else if ("Customer_isOweList".equals(type)) {
            //业主欠费列表
            mWebPresenter.getIsHaveYuan();
        } else if ("Store_isOweList".equals(type)) {
            //商铺欠费列表
            startActivity(new Intent(this, ShopsManagerListActivity.class).putExtra("def_tab_index", 1).putExtra("has_filter_charge", 1));
            startAnim();
        } else if ("Parking_isOweList".equals(type)) {
            //车位欠费列表
            startActivity(new Intent(this, ParkManagerListActivity.class).putExtra("has_filter_charge", 1));
            startAnim();
        }
    }

    /**
     * msg is JSON. A non-empty "type" shows the button with that text, and an empty one hides it.
     * A non-empty "title" replaces the header title. For example {"type":"切换小区","title":"X"} shows
     * the zone button, asks the presenter for the zone list and sets the title to X.
     */
    private void setHeadRight(String msg) {
        String rightText;
        try {
            JSONObject json = new JSONObject(msg);
            rightText = json.optString("type");
            if (StringUtils.isNotEmpty(rightText)) {
                mHeadRight.setVisibility(View.VISIBLE);
                mHeadRight.setText(rightText);

                if ("分享".equals(rightText)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.share_icon);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHeadRight.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Labels other than 分享 clear the icon that a previous share label may have
                    // left.
                    mHeadRight.setCompoundDrawables(null, null, null, null);
                    if ("切换小区".equals(rightText)) {
                        mWebPresenter.showChangeZoneBtn();
                        mWebPresenter.getZoneList();
                    }
                }
            } else {
                mHeadRight.setVisibility(View.GONE);
            }
            String title = json.optString("title");
            if (StringUtils.isNotEmpty(title)) {
                setTitle(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 分享面板
     * @param url
     * @param title
     * @param content
     * @param iconUrl
     */
    private void share(String url, String title, String content, String iconUrl) {
        L.e("umengsocial", "友盟分享版本: 6.4.5");
        // The thumbnail is loaded from iconUrl, and the web card carries the url, title and
        // content. The board lists three platforms; picking one starts a second ShareAction that
        // sends the card with CustomShareListener as its callback.
        UMImage thumb = new UMImage(this, iconUrl);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(thumb);
        umWeb.setDescription(content);
        UMShareListener mShareListener = new CustomShareListener(this);
        ShareAction shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(WebViewActivity.this)
                                .withMedia(umWeb)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
        shareAction.open();
        // This reload runs right after the board opens, not after sharing finishes, and uses the
        // page URL captured in handleActionCallback.
        mWebView.loadUrl(mUrl);
    }

    /**
     * Resolves fileName inside AppConfig.guanjia_root plus "download", appended directly, which is
     * the same string onPostExecute rebuilds. The canonical path must lie strictly below that
     * directory. "a.pdf" passes, while "../a.pdf", an absolute path or "." resolve elsewhere and
     * throw IOException.
     */
    private File downloadFile(String fileName) throws IOException {
        File dir = new File(AppConfig.guanjia_root + "download");
        File file = new File(dir, fileName);
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    /**
     * Creates the directory and file when missing, and FileOutputStream then overwrites any
     * existing content. Every exception is caught here, so the caller cannot see a failure;
     * onPostExecute checks that the file exists instead. The caller closes input.
     */
    public void writeToSDCard(String fileName, InputStream input) {
        File file = null;
        try {
            file = downloadFile(fileName);
            if (!file.exists()) {
                File dir = file.getParentFile();
                if(!dir.exists()){
                    dir.mkdirs();
                }
                file.createNewFile();// 创建文件
            }
            FileOutputStream fos = new FileOutputStream(file);// 获取文件的输出流对象
            // Copies in 2048-byte chunks until read returns -1; an error partway through is
            // logged and the partial file is removed.
            byte[] b = new byte[2048];
            int j = 0;
            while ((j = input.read(b)) != -1) {
                fos.write(b, 0, j);// 将b写入fos
            }
            fos.flush();
            fos.close();// 关闭输出流
        } catch (Exception e) {
            L.e(e.getMessage());
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Takes the URL, the Content-Disposition value and the MIME type, downloads on a background
     * thread and opens the result. The result string is "name#type" on success and "" on any
     * failure.
     */
    private class FileDownloaderTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                String url = params[0];
                // Takes the text between the first and second "=", so "attachment;
                // filename=report.pdf" gives "report.pdf". With no "=" the index is out of range,
                // and a null header throws on split; both are caught and give "".
                String fileName = params[1].split("=")[1];
                String fileType = params[2];
                // Called only for its check, so a name that resolves outside the directory fails
                // before any connection is opened.
                downloadFile(fileName);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.connect();

                // Only status 200 counts; any other status disconnects and returns "".
                if (conn != null && 200 == conn.getResponseCode()) {
                    InputStream input = conn.getInputStream();
                    writeToSDCard(fileName, input);// 将输入流写入SDCard
                    input.close();// 关闭输入流
                    conn.disconnect();
                    return fileName + "#" + fileType;
                } else {
                    conn.disconnect();
                    return "";
                }
            } catch (Exception e) {
                if (conn != null) {
                    conn.disconnect();
                }
                L.e(e.getMessage());
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (StringUtils.isEmpty(s)) {
                T.showShort("文件下载失败");
            } else {
                String[] sPlit = s.split("#");
                File file = new File(AppConfig.guanjia_root + "download", sPlit[0]);
                if(file.exists() == false){
                    T.showShort("文件下载失败");
                    return;
                }
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // FLAG_ACTIVITY_NEW_TASK is added before the viewer for the downloaded file is
                // started.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, sPlit[1]);
                WebViewActivity.this.startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Calls the page function clearAllLocalStorage, then clears every cookie through the
     * process-wide CookieManager, which affects all WebViews in the app. It also detaches the
     * clients, clears history and cache, destroys the view, releases the presenter and requests
     * garbage collection on a ThreadUtil thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.loadUrl("javascript:clearAllLocalStorage()");
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        mWebView = null;
        if (mWebPresenter != null) {
            mWebPresenter.onDestroy();
        }
        ThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                System.gc();
            }
        });
    }

    /**
     * Only the first call builds anything; once mHeadRightPopup exists, later lists are ignored.
     * When that first list is null or empty, the popup is created with no rows.
     */
    @Override
    public void getZoneList(List<ZoneVO> list) {
        if (mHeadRightPopup == null) {
            mHeadRightLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_linearlayout_layout, null);
            mHeadRightPopup = new PopupWindow(mHeadRightLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // The empty BitmapDrawable background is set together with the touchable and
            // outside-touchable flags.
            mHeadRightPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mHeadRightPopup.setTouchable(true);
            mHeadRightPopup.setOutsideTouchable(true);
            mHeadRightPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            if (list == null || list.size() <= 0) {
                return;
            }
            int paddingLR = 12;
            int paddingTB = 14;
            mHeadRightLayout.removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ZoneVO zoneVO = list.get(i);
                TextView textView = new TextView(this);
                textView.setText(zoneVO.name);
                // Each row's view id is its zone id, which the click handler reads back with
                // v.getId() and passes to changeZoneByDayControl.
                textView.setId(zoneVO.id);
                textView.setTextSize(16);
                textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB - 2);
                textView.setTextColor(getResources().getColor(R.color.gray_9b));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHeadRightPopup.dismiss();
                        mWebPresenter.changeZoneByDayControl(v.getId());
                    }
                });
                mHeadRightLayout.addView(textView);


                // Dividers go only between rows: a list of 3 gets dividers after rows 0 and 1.
                // Each divider is 3px high with 14px side margins.
                if (i < size - 1) {
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lineParams.height = 3;
                    lineParams.leftMargin = 14;
                    lineParams.rightMargin = 14;
                    View line = new TextView(this);
                    line.setBackgroundResource(R.color.gray_f5);
                    mHeadRightLayout.addView(line, lineParams);
                }
                // Measuring with 0,0 (UNSPECIFIED) after each row leaves the final width for the
                // right-button handler. For a 100px button and a 200px layout, the popup x offset
                // is 100 - 200 + 30 = -70.
                mHeadRightLayout.measure(0, 0);
            }
        }
    }

    /**
     * After the presenter switches zones, the zone is passed to AliPushUtils.switchZoneUnsubscribe
     * and the title shows the zone name. History and cache are cleared so back cannot return to
     * the old zone's pages, and then the zone's url loads.
     */
    @Override
    public void getChangeResult(ZoneVO zoneVO) {
        AliPushUtils.switchZoneUnsubscribe(this, zoneVO);
        setTitle(zoneVO.name);
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.loadUrl(zoneVO.url);
    }

    /**
     * Only hides the button; true leaves it as setHeadRight made it.
     */
    @Override
    public void hasShowChangeZone(boolean isShow) {
        if (!isShow) {
            mHeadRight.setVisibility(View.GONE);
        }
    }

    /**
     * hasZoneBlock 1 opens YuanListActivity with the zone blocks serialised to JSON. Any other
     * value opens ResidentInfoListActivity with -1. startAnim runs in both cases.
     */
    @Override
    public void getYuanList(YuanListVo yuanListVo) {
        if (yuanListVo.hasZoneBlock == 1) {
            YuanListActivity.navTo(this, GsonUtils.toJson(yuanListVo.zoneBlocks), true);
        } else {
            ResidentInfoListActivity.navTo(this, -1, true);
        }
        startAnim();
    }

    /**
     * Left empty, so presenter requests show no loading indicator on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Passes the message to both L.e and T.showShort.
     */
    @Override
    public void showError(String method, String msg) {
        L.e("test_web", msg);
        T.showShort(msg);
    }

    /**
     * UMUtils.onPause and onResume are paired on this screen's local class name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * Puts in the "url" and "title" extras that initViews reads, and starts the activity from the
     * given context.
     */
    public static void navTo(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
