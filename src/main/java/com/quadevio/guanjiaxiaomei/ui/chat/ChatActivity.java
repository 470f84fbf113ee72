/*
 * Shows a conversation between staff and one household, and sends text or image replies to it
 * through Volley HTTP calls. onCreate reads the household id, house id and titles from the intent,
 * wires the views, and starts the reply-permission and arrears-tip checks. onResume loads page 1
 * of the history unless the user is only coming back from an image or phrase screen. All rows live
 * in the static JSONArray data, drawn by the static taskAdapter. The page loads, pull-down paging,
 * sent replies, uploaded images and handler messages all replace or append to that one array, so a
 * page load must create data and adapter before any other path adds rows.
 */
package com.quadevio.guanjiaxiaomei.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.resident.HouseHoldInfoListActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.other.HandlerInterface;
import com.quadevio.guanjiaxiaomei.util.other.MyHandler;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCopy;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The picture-picking hooks overridden below (picDensityFulfil, postImgNoNetWork,
 * getType1ItemClickListener, submitData2Server) plug this screen into BasePicActivity2's image
 * flow.
 */
public class ChatActivity extends BasePicActivity2{

    private ListView mListView;
    /**
     * Household id. It is sent as householdId in every history query and reply, and is 0 when the
     * intent lacks the extra.
     */
    public int uid;
    public String name;
    /**
     * Static, so it is shared by every instance of this activity and outlives a single one. The
     * page loads replace it, and onDestroy drops it.
     */
    private static taskAdapter adapter;
    /**
     * Static message list in display order, oldest first. The taskAdapter constructor also assigns
     * it, so building an adapter swaps the list the whole screen sees.
     */
    private static JSONArray data;
    private Button btn_send;
    private EditText etx_content;
    private LinearLayout ll_chat_bottom;
    /**
     * House id. It is used for the arrears-tip query and for opening the household info screen
     * from an avatar.
     */
    public int houseId;
    private MyHandler handler;
    /**
     * One-shot flag read in onResume. When true, the list and input are reset and the titles are
     * set, then the flag is cleared.
     */
    public boolean needRefresh;
    private TextView title, titleSmall;
    public String nameSmall = "";
    public String head_url;
    /**
     * Set just before leaving for a screen whose return should not reload the history. onResume
     * consumes it once.
     */
    private boolean imgback = false;

    private LinearLayout ll_arrears_view;
    private TextView tv_arrears_tips;

    private XRefreshView mRefreshView;
    /**
     * Page last loaded. After each successful load the server's pageNum replaces the local value.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Intent i = getIntent();
        uid = i.getIntExtra("uid", 0);
        name = i.getStringExtra("name");
        nameSmall = i.getStringExtra("nameSmall");
        houseId = i.getIntExtra("houseId", 0);
        head_url = i.getStringExtra("head_url");
        needRefresh = i.getBooleanExtra("needRefresh", false);
        // Allows one picture per pick, which fits submitData2Server echoing only the image at
        // index 0.
        setMaxPicSize(1);
        // what 1 appends an incoming text row (type 1) and what 3 an incoming image row (type 2).
        // Both have an empty replyName, so they render on the left. They rely on init having set
        // data and adapter; before that, the exception is caught and only logged.
        handler = new MyHandler(new HandlerInterface() {
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        try{
                            JSONObject object = new JSONObject();
                            object.put("replyName","");
                            object.put("type",1);
                            object.put("content",msg.obj);
                            // createAt is stored as a string of epoch seconds, the form isTimeShow
                            // parses with Long.parseLong.
                            object.put("createAt", ""+System.currentTimeMillis()/1000);
                            data.put(object);
                            adapter.notifyDataSetChanged();
                            // Moves the list to its end so the row just added is in view.
                            mListView.setSelection(data.length());
                            L.d("chat notify");
                        }catch (Exception e){
                            L.e(e.toString());
                        }
                        break;
                    case 3:
                        try{
                            JSONObject object = new JSONObject();
                            object.put("replyName","");
                            object.put("type",2);
                            object.put("content",msg.obj);
                            object.put("createAt", ""+System.currentTimeMillis()/1000);
                            data.put(object);
                            adapter.notifyDataSetChanged();
                            mListView.setSelection(data.length());
                            L.d("chat notify");
                        }catch (Exception e){
                            L.e(e.toString());
                        }
                        break;
                }
            }
        });
        ll_arrears_view = (LinearLayout) findViewById(R.id.ll_arrears_view);
        tv_arrears_tips = (TextView) findViewById(R.id.tv_arrears_tips);
        mListView = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_chat_refresh_view);
        ll_chat_bottom = (LinearLayout) findViewById(R.id.ll_chat_bottom);
        title = (TextView) findViewById(R.id.header_title);
        titleSmall = (TextView) findViewById(R.id.tv_subtitle);
        titleSmall.setVisibility(View.VISIBLE);
        setLeftBack();
        etx_content = (EditText) findViewById(R.id.etx_content);

        // Only the pull-down header pages, and there is no pull-up footer and no automatic refresh
        // on show. The header shows the time that showLoading last saved into lastRefreshTime.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        // Pull-down loads the next older page and prepends it. pageNum is incremented before the
        // request and then overwritten with the server's value; a failed request steps it back.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                showLoading();
                pageNum++;
                String url = "consulting/consultingPageData.do?householdId="+uid+"&pageNum="+pageNum;
                VolleyManager.RequestGet(StringUtils.url(url), "feed", new VolleyInterface(ChatActivity.this) {
                    @Override
                    public void onMySuccess(String response) {
                        try{
                            hideLoading();
                            JSONObject obj=new JSONObject(response);
                            if (StringUtils.isResponseOK(obj.optString("code"))){
                                // The server's page number overrides the local increment. If the
                                // page comes back empty, only this value changes and the list
                                // stays as it was.
                                pageNum = obj.optJSONObject("data").optInt("pageNum");
                                JSONArray newdata = new JSONArray();
                                JSONArray temp = obj.optJSONObject("data").optJSONArray("data");
                                if(temp != null && temp.length() >0){
                                    int tempsize = temp.length();
                                    for(int i=0;i<tempsize;i++){
                                        JSONObject one = (JSONObject)temp.get(i);
                                        newdata.put(one);
                                    }
                                    // Existing rows go after the older page, so the list stays
                                    // oldest first. For example, 20 older rows plus 15 loaded rows
                                    // give 35, and the old first row moves to index 20.
                                    for(int i=0;i<data.length();i++){
                                        JSONObject one = (JSONObject)data.get(i);
                                        newdata.put(one);
                                    }
                                    data = newdata;
                                    // A new adapter is needed because its constructor is what
                                    // points the static data at newdata.
                                    adapter = new taskAdapter(data);
                                    mListView.setAdapter(adapter);
                                    // Selecting tempsize keeps the previously top row in place. In
                                    // the example above, index 20 stays at the top instead of the
                                    // list jumping.
                                    mListView.setSelection(tempsize);
                                }
                            }
                            else{
                                pageNum--;
                                T.showShort(obj.optString("msg"));
                                hideLoading();
                            }
                        }catch (Exception e){
                            pageNum--;
                            setFailed();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        pageNum--;
                        setFailed();
                        showError("", error.toString());
                    }
                });
            }
        });

        // Touching the list hides the soft keyboard on ACTION_DOWN. Returning false leaves the
        // event unconsumed, so scrolling and row clicks still work.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyBoard(ChatActivity.this, v);
                }
                return false;
            }
        });
        btn_send = (Button) findViewById(R.id.btn_send);

        findViewById(R.id.li_changyong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the common-phrases screen with the logged-in user's id and name.
                Intent i = new Intent(ChatActivity.this, ChatUseActivity.class);
                i.putExtra("uid",LoginUtils.getInstance().getUserId());
                i.putExtra("name", LoginUtils.getInstance().getUserName());
                // Request code 13 is the one onActivityResult checks before copying the chosen
                // phrase into the input.
                startActivityForResult(i,13);
                // Set so that coming back from the phrase screen skips one history reload in
                // onResume.
                imgback = true;
            }
        });
        final ImageView li_add = (ImageView) findViewById(R.id.li_add);
        li_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionPic();
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty image URL makes sendMessage take the text path, reading the input box.
                sendMessage("");
            }
        });
        etx_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the add-picture icon for the send button while the input has text, and
                // back when it is empty, so only one is visible at a time.
                if (s.length() > 0) {
                    li_add.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.GONE);
                    li_add.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both checks run once per creation and only change views when their requests succeed.
        initNotice();

        booleanCanReplay();
    }

    /**
     * 判断当前是否能够回复
     * */
    private void booleanCanReplay(){
        // The bottom input bar is changed only when the response code is OK. On a network error or
        // parse failure, it keeps the visibility set in the layout.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("external/canReply?"), "canReplay", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        if (StringUtils.isResponseOK(result.optString("code"))) {
                            // This local shadows the static message list; it is only the boolean
                            // reply permission.
                            boolean data = result.optBoolean("data");
                            if (data){
                                ll_chat_bottom.setVisibility(View.VISIBLE);
                            }else {
                                ll_chat_bottom.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {

                }
            });

        } else {
            T.showShort("请检查网络");
        }
    }

    private void initNotice(){
        if (App.getApp().isNetworkConnected()) {
            // Asks for the arrears tip for houseId. With an OK code and non-empty text, the tip
            // bar is shown.
            VolleyManager.RequestGet(StringUtils.url("askForPayment/getGjOweTip.do?houseInfoId="+houseId), "post_list_get", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String response) {
                    try{
                        JSONObject json = new JSONObject(response);
                        if (StringUtils.isResponseOK(json.optString("code"))){
                            String data = json.optString("data");
                            // Empty text leaves the bar as it is. No code here ever hides the bar
                            // again once shown.
                            if (StringUtils.isNotEmpty(data)){
                                ll_arrears_view.setVisibility(View.VISIBLE);
                                tv_arrears_tips.setText(data);
                            }
                        }else {
                            T.showShort(json.optString("msg"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {

                }
            });
        } else {
            T.showShort("请检查网络");
        }
    }

    @SuppressWarnings("ResourceType")
    private void showCopyDialog(String content){
        DialogCopy copy = new DialogCopy(this,content);
        copy.show();
    }

    @Override
    public void picDensityFulfil() {
        if (getImgSize(mImageType) > 0) {
            postImage2Server();
            // Marks the return from picking so onResume keeps the current list instead of
            // reloading it.
            imgback = true;
        }
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum,View v) {
                // Passes the tapped index and the album flag to the base handler, with image kind
                // 1 and the shared image adapter.
                initClickImgListener(index,hasOpenAlbum,v,1,mImgAdapter);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results from the phrase screen (request code 13) are used. The result intent is
        // expected to carry a "content" string, since its length is read.
        if (intent!=null && requestCode == 13){
            String content = intent.getStringExtra("content");
            etx_content.setText(content);
            etx_content.requestFocus();
            // Places the cursor after the inserted phrase so typing continues at the end.
            etx_content.setSelection(content.length());
        }
    }

    /**
     * Runs after an upload. It first echoes the picked image locally, then posts each uploaded
     * file as its own reply through sendMessage.
     */
    public void submitData2Server(int key ,List<ServerImgVo> serverUrls){
        if(urlMap.get(mImageType)!=null){
            try {
                JSONObject object = new JSONObject();
                // A non-empty replyName with type 3 makes getItemViewType pick IMG_LOCAL, a
                // right-side row showing the local image.
                object.put("replyName", "not null");
                object.put("type",3);
                // Uses the first picked image's URL, matching the one-picture limit set in
                // onCreate.
                object.put("content", getUrl(mImageType, 0));
                object.put("createAt", "" + System.currentTimeMillis() / 1000);
                data.put(object);
                adapter.notifyDataSetChanged();
                mListView.setSelection(data.length());
                // Clears the picked images so the next pick starts from empty.
                clearImages();
            }catch (Exception e){
                L.e(e.toString());
            }
        }
        if (serverUrls!=null && serverUrls.size()>0){
            for (ServerImgVo img : serverUrls){
                // Each uploaded file becomes a separate type-2 reply. With one picture, that is
                // one request.
                sendMessage(img.file);
            }
        }
    }

    /**
     * Posts one reply. An empty img_url sends the input text as type 1; otherwise it sends img_url
     * as type 2.
     */
    private void sendMessage(String img_url){
        final String content = etx_content.getText().toString();
        // Nothing is sent when both the input text and the image URL are empty; only a toast
        // appears.
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(img_url)){
            T.showShort("内容不能为空");
        }else {
            Map<String, String> params = new ArrayMap<>();
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
            params.put("userName", String.valueOf(LoginUtils.getInstance().getUserName()));
            if (StringUtils.isEmpty(img_url)){
                params.put("content", content);
                params.put("type", "1");
            }else {
                params.put("content", img_url);
                params.put("type", "2");
            }
            params.put("householdId", String.valueOf(uid));
            params.put("householdName", name);
            // The send button stays unclickable until either callback runs, which blocks repeated
            // taps while a request is in flight.
            btn_send.setClickable(false);
            showLoading();
            VolleyManager.RequestPost(StringUtils.url("consulting/reply.do"), "answer", params, new VolleyInterface(this) {
                @Override
                public void onMySuccess(String response) {
                    // The input is cleared on any HTTP success, even when the response code
                    // reports failure.
                    etx_content.setText("");
                    btn_send.setClickable(true);
                    hideLoading();
                    try{
                        JSONObject obj=new JSONObject(response);
                        if (StringUtils.isResponseOK(obj.optString("code"))){
                            // The local text echo and the notityTo call happen only when the input
                            // box held text at send time. An image send with an empty box adds no
                            // row here, because submitData2Server already showed it.
                            if (StringUtils.isNotEmpty(content)){
                                notityTo();
                                JSONObject object = new JSONObject();
                                // A non-empty replyName with type 1 makes getItemViewType pick
                                // TEXT_RIGHT, the staff side.
                                object.put("replyName","管理员");
                                object.put("content", content);
                                object.put("type", 1);
                                object.put("createAt", "" + System.currentTimeMillis() / 1000);
                                data.put(object);
                                adapter.notifyDataSetChanged();
                            }
                            mListView.setSelection(data.length());
                        }
                        else{
                            T.showShort(obj.optString("msg"));
                        }
                    }catch (Exception e){
                        L.e(e.toString());
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    btn_send.setClickable(true);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Sends a GET to the manager base URL (urlManager rather than url) after a text reply. Apart
     * from the error and offline toasts, its result does not change this screen.
     */
    private void notityTo(){
        String url = "workbench/callChat?";
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.urlManager(url), "shou_zhi", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (StringUtils.isResponseOK(jsonObject.optString("code"))){
                            jsonObject.optJSONObject("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    T.showShort("服务器开小差");
                }
            });
        } else {
            T.showShort("网络不给力");
        }
    }

    /**
     * Loads page 1 and replaces the whole list with it, then scrolls to the newest row. This is
     * the call that creates data and adapter, which the append paths need.
     */
    private void init(){
        String url = "consulting/consultingPageData.do?householdId="+uid+"&pageNum=1";
        VolleyManager.RequestGet(StringUtils.url(url), "get_chat_list", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try{
                    hideLoading();
                    JSONObject obj=new JSONObject(response);
                    if (StringUtils.isResponseOK(obj.optString("code"))){
                        JSONObject json = obj.optJSONObject("data");
                        // Keeps the server's page number so the next pull-down asks for the page
                        // after it.
                        pageNum = json.optInt("pageNum");
                        data = json.optJSONArray("data");
                        adapter = new taskAdapter(data);
                        mListView.setAdapter(adapter);
                        mListView.setSelection(data.length());
                    }
                    else{
                        T.showShort(obj.optString("msg"));
                    }
                }catch (Exception e){
                    L.e(e.toString());
                    setFailed();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                setFailed();
            }
        });
    }

    /**
     * Maps each JSON row to one of five layouts. The left side is rows with an empty replyName,
     * and the right side is everything else.
     */
    private class taskAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private static final int TEXT_LEFT = 0;
        private static final int TEXT_RIGHT = 1;
        private static final int IMG_LEFT = 2;
        private static final int IMG_RIGHT = 3;
        private static final int IMG_LOCAL = 4;

        public taskAdapter(JSONArray product) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Assigns the outer static data, not a field of its own, so every method here reads
            // that shared array.
            data = product;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows, so an adapter built from a missing "data" array
            // shows an empty list.
            return data == null ? 0 : data.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the position is out of range, because the exception is swallowed.
            Object o = null;
            try {
                o = data.get(position);
            } catch (Exception e) {

            }
            return o;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of type constants (0 to 4). ListView recycles views per type
            // and expects every type to be below this count.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Falls back to TEXT_LEFT when a row cannot be read.
            int result = 0;
            try {
                JSONObject one = (JSONObject) data.get(position);
                String reply = one.optString("replyName");
                int type = one.optInt("type");
                // Empty replyName: type 2 gives IMG_LEFT, otherwise TEXT_LEFT. Non-empty: type 2
                // gives IMG_RIGHT, type 3 gives IMG_LOCAL, otherwise TEXT_RIGHT.
                if (StringUtils.isEmpty(reply)) {
                    if (type == 2)
                        result = IMG_LEFT;
                    else
                        result = TEXT_LEFT;
                } else {
                    if (type == 2)
                        result = IMG_RIGHT;
                    else if (type == 3)
                        result = IMG_LOCAL;
                    else
                        result = TEXT_RIGHT;
                }
            } catch (Exception e) {
                L.e(e.toString());
            }
            return result;
        }

        @SuppressWarnings("ResourceType")
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            TextHolder holder_left = null, holder_right = null;
            ImgHolder img_left = null, img_right = null;
            // Fresh views are inflated and given a holder for their type. Recycled views always
            // come from the same type, so their tag can be cast straight to the matching holder.
            if (convertView == null) {
                switch (type) {
                    case TEXT_LEFT:
                        holder_left = new TextHolder();
                        convertView = mInflater.inflate(R.layout.item_chat_left, null);
                        holder_left.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
                        holder_left.content = (TextView) convertView.findViewById(R.id.tv_content);
                        holder_left.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
                        holder_left.li_content = (LinearLayout) convertView.findViewById(R.id.li_content);
                        holder_left.time = (TextView) convertView.findViewById(R.id.tv_time);
                        holder_left.isShow = false;
                        // The household avatar is loaded only when the row is inflated. Recycled
                        // left rows keep the image they already have.
                        if (StringUtils.isNotEmpty(head_url))
                            GUtils.get().loadImage(ChatActivity.this, head_url, R.drawable.iv_head, holder_left.iv_head);
                        holder_left.iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a household avatar opens that household's info for
                                // houseId.
                                HouseHoldInfoListActivity.navTo(ChatActivity.this, houseId);
                                startAnim();
                            }
                        });
                        convertView.setTag(holder_left);
                        break;
                    case TEXT_RIGHT:
                        holder_right = new TextHolder();
                        convertView = mInflater.inflate(R.layout.item_chat_right, null);
                        holder_right.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
                        holder_right.content = (TextView) convertView.findViewById(R.id.tv_content);
                        holder_right.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
                        holder_right.li_content = (LinearLayout) convertView.findViewById(R.id.li_content);
                        holder_right.time = (TextView) convertView.findViewById(R.id.tv_time);
                        holder_right.isShow = false;

                        convertView.setTag(holder_right);
                        break;
                    case IMG_LEFT:
                        img_left = new ImgHolder();
                        convertView = mInflater.inflate(R.layout.item_chat_left_img, null);
                        img_left.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
                        img_left.img = (ImageView) convertView.findViewById(R.id.img);
                        img_left.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
                        img_left.time = (TextView) convertView.findViewById(R.id.tv_time);
                        img_left.isShow = false;
                        if (StringUtils.isNotEmpty(head_url))
                            GUtils.get().loadImage(ChatActivity.this, head_url, R.drawable.iv_head, img_left.iv_head);
                        img_left.iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HouseHoldInfoListActivity.navTo(ChatActivity.this, houseId);
                                startAnim();
                            }
                        });
                        convertView.setTag(img_left);
                        break;
                    case IMG_RIGHT:
                        // Right-side image rows have no avatar, so iv_head stays unset.
                        img_right = new ImgHolder();
                        convertView = mInflater.inflate(R.layout.item_chat_right_img, null);
                        img_right.img = (ImageView) convertView.findViewById(R.id.img);
                        img_right.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
                        img_right.time = (TextView) convertView.findViewById(R.id.tv_time);
                        img_right.isShow = false;
                        convertView.setTag(img_right);
                        break;
                    case IMG_LOCAL:
                        // IMG_LOCAL uses the same layout and holder as IMG_RIGHT. It differs only
                        // in how a tap opens the image viewer.
                        img_right = new ImgHolder();
                        convertView = mInflater.inflate(R.layout.item_chat_right_img, null);
                        img_right.img = (ImageView) convertView.findViewById(R.id.img);
                        img_right.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
                        img_right.time = (TextView) convertView.findViewById(R.id.tv_time);
                        img_right.isShow = false;
                        convertView.setTag(img_right);
                        break;
                }
            } else {
                switch (type) {
                    case TEXT_LEFT:
                        holder_left = (TextHolder) convertView.getTag();
                        break;
                    case TEXT_RIGHT:
                        holder_right = (TextHolder) convertView.getTag();
                        break;
                    case IMG_LEFT:
                        img_left = (ImgHolder) convertView.getTag();
                        break;
                    case IMG_RIGHT:
                        img_right = (ImgHolder) convertView.getTag();
                        break;
                    case IMG_LOCAL:
                        img_right = (ImgHolder) convertView.getTag();
                        break;
                }
            }
            // Binding runs inside one try, so a row that fails to parse is logged and keeps
            // whatever the recycled view showed.
            try {
                JSONObject one = (JSONObject) data.get(position);
                final String content = one.optString("content");
                String time = one.optString("createAt");
                String temp_time = "";
                String formart_time = "";
                if (StringUtils.isNotEmpty(time))
                    formart_time = StringUtils.getTime(time);
                // The previous row's createAt decides whether this row gets a time header. Row 0
                // has no previous row and always shows one.
                if (position > 0) {
                    JSONObject last = (JSONObject) data.get(position - 1);
                    temp_time = last.optString("createAt");
                }
                switch (type) {
                    case TEXT_LEFT:
                        holder_left.content.setText(content);
                        // A long press on a text bubble offers copying. Returning false leaves the
                        // event unconsumed.
                        holder_left.li_content.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                showCopyDialog(content);
                                return false;
                            }
                        });
                        // The time header appears on the first row, or when this row is more than
                        // five whole minutes after the previous one. isShow mirrors the header's
                        // visibility so it is only changed when it differs.
                        if (position == 0 || isTimeShow(time, temp_time)) {
                            if(!holder_left.isShow){
                                holder_left.li_time.setVisibility(View.VISIBLE);
                                holder_left.isShow = true;
                            }
                            holder_left.time.setText(formart_time);
                        }else{
                            if(holder_left.isShow){
                                holder_left.li_time.setVisibility(View.GONE);
                                holder_left.isShow = false;
                            }

                        }
                        break;
                    case TEXT_RIGHT:
                        holder_right.content.setText(content);
                        holder_right.li_content.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                showCopyDialog(content);
                                return false;
                            }
                        });
                        if (position == 0 || isTimeShow(time, temp_time)) {
                            if(!holder_right.isShow){
                                holder_right.li_time.setVisibility(View.VISIBLE);
                                holder_right.isShow = true;
                            }
                            holder_right.time.setText(formart_time);
                        }else{
                            if(holder_right.isShow){
                                holder_right.li_time.setVisibility(View.GONE);
                                holder_right.isShow = false;
                            }
                        }
                        break;
                    case IMG_LEFT:
                        final String img_url = one.optString("content");
                        // isHttp chooses between loading a remote URL and loading a local file
                        // path.
                        if (StringUtils.isHttp(img_url))
                            GUtils.get().loadImage(ChatActivity.this, img_url, R.drawable.iv_reading, img_left.img);
                        else
                            GUtils.get().loadImage(ChatActivity.this, new File(img_url), R.drawable.iv_reading, img_left.img);
                        if (position == 0 || isTimeShow(time, temp_time)) {
                            if(!img_left.isShow){
                                img_left.li_time.setVisibility(View.VISIBLE);
                                img_left.isShow = true;
                            }
                            img_left.time.setText(formart_time);
                        }else{
                            if(img_left.isShow){
                                img_left.li_time.setVisibility(View.GONE);
                                img_left.isShow = false;
                            }

                        }
                        img_left.img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BrowseUtil.imageBrower(ChatActivity.this, img_url);
                                // Flags the return from the image viewer so onResume skips one
                                // history reload.
                                imgback = true;
                            }
                        });
                        break;
                    case IMG_RIGHT:
                        final String img_url2 = one.optString("content");
                        if (StringUtils.isHttp(img_url2))
                            GUtils.get().loadImage(ChatActivity.this, img_url2, R.drawable.iv_reading, img_right.img);
                        else
                            GUtils.get().loadImage(ChatActivity.this, new File(img_url2), R.drawable.iv_reading, img_right.img);
                        if (position == 0 || isTimeShow(time, temp_time)) {
                            if(!img_right.isShow){
                                img_right.li_time.setVisibility(View.VISIBLE);
                                img_right.isShow = true;
                            }
                            img_right.time.setText(formart_time);
                        }else{
                            if(img_right.isShow){
                                img_right.li_time.setVisibility(View.GONE);
                                img_right.isShow = false;
                            }
                        }
                        img_right.img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BrowseUtil.imageBrower(ChatActivity.this, img_url2);
                                imgback = true;
                            }
                        });
                        break;
                    case IMG_LOCAL:
                        final String urlImg = one.optString("content");
                        if (StringUtils.isHttp(urlImg))
                            GUtils.get().loadImage(ChatActivity.this, urlImg, R.drawable.iv_reading, img_right.img);
                        else
                            GUtils.get().loadImage(ChatActivity.this, new File(urlImg), R.drawable.iv_reading, img_right.img);
                        if (position == 0 || isTimeShow(time, temp_time)) {
                            if(!img_right.isShow){
                                img_right.li_time.setVisibility(View.VISIBLE);
                                img_right.isShow = true;
                            }
                            img_right.time.setText(formart_time);
                        }else{
                            if(img_right.isShow){
                                img_right.li_time.setVisibility(View.GONE);
                                img_right.isShow = false;
                            }
                        }
                        img_right.img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String[] path = {urlImg};
                                // The local-image row opens the viewer with a one-element path
                                // array and index -1, unlike the single-URL form the other image
                                // rows use.
                                BrowseUtil.imageBrower(ChatActivity.this, path, -1);
                                imgback = true;
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                L.e(e.toString());
            }
            return convertView;
        }

        /**
         * Returns true only when both stamps are present and the gap in seconds, divided as an
         * integer by 60, is above 5. For example, 359 s gives 5 (no header), and 360 s gives 6
         * (header shown). Stamps must be decimal epoch-second strings, or Long.parseLong throws.
         */
        private boolean isTimeShow(String time, String temp_time) {
            if (StringUtils.isEmpty(time) || StringUtils.isEmpty(temp_time))
                return false;
            else {
                long diff = Long.parseLong(time) - Long.parseLong(temp_time);
                if (diff / 60 > 5)
                    return true;
            }
            return false;
        }

        /**
         * View references for a text row. isShow remembers whether the time bar is currently
         * visible.
         */
        class TextHolder {
            private ImageView iv_head;
            private TextView content, time;
            private LinearLayout li_time, li_content;
            private boolean isShow;
        }

        /**
         * View references for an image row. iv_head is filled only for left-side rows.
         */
        class ImgHolder {
            private ImageView iv_head;
            private ImageView img;
            private LinearLayout li_time;
            private TextView time;
            private boolean isShow;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the adapter first leaves the list blank while the loading indicator shows,
        // until the page-1 load rebuilds it.
        if (needRefresh) {
            mListView.setAdapter(null);
            showLoading();
            title.setText(name);
            titleSmall.setText(nameSmall);
            needRefresh = false;
            etx_content.setText("");
        }
        // Returning from the phrase screen, the image viewer or an image pick consumes the flag
        // and keeps the list. Every other resume reloads page 1 and drops older pages loaded by
        // pull-down.
        if (imgback) {
            imgback = false;
        } else {
            init();
        }
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none arrive after the views are gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Releases the static adapter, which would otherwise outlive this activity. The static
        // data array is left in place.
        if (adapter != null)
            adapter = null;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Records the header's last refresh time into the base field that onCreate restores into
        // the refresh view.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Every hideLoading also ends the pull-down animation, so both initial and paging loads
        // leave the header closed.
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        // Does not call super.showError. Errors only close the refresh header and are logged.
        mRefreshView.stopRefresh();
        L.e(msg);
    }
}
