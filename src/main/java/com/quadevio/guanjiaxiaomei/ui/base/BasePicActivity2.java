/*
 * Base activity that lets a subclass collect pictures in several groups, each keyed by an integer
 * image type, and upload them before submitting its own data. Each group keeps an ImgPathVO in
 * urlMap and a PicImgAdapter in adapterMap, and mImageType marks the active group; bindTypeAdapter
 * switches it before a picture is picked or previewed. Picking goes through the permission check,
 * then the choose dialog or the camera directly, then onActivityResult, which adds the paths to
 * the active group's ImgPathVO and refreshes its adapter. RxBus events remove pictures deleted in
 * the preview screen and mark a group's density processing as done. postImage2Server uploads each
 * group's density files on a worker thread, and mHandler brings each result back to store in
 * uploadSuccessUrls and pass to submitData2Server.
 */
package com.quadevio.guanjiaxiaomei.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ImgPathVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.FileUploadUtil;
import com.quadevio.guanjiaxiaomei.service.PicService;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.ServerTimePresenter;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.ServerTimeView;
import com.quadevio.guanjiaxiaomei.ui.image.AlbumListActivity;
import com.quadevio.guanjiaxiaomei.ui.image.PhotoDelActivity;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.img.PictureUtil;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 可能有多个gridview需要提交图片，这个基类封装了提交图片功能
 * 将所有的图片以键值对的形式保存在urlMap里
 */
public abstract class BasePicActivity2 extends SwipeBackActivity implements ServerTimeView {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to tell a camera
     * result from an album result.
     */
    public static final int FROM_TAKE_PIC = 0x8888;    //说明是从拍照过来的
    public static final int FROM_ALBUM_PIC = 0x9999;    //说明是从相册过来的


    protected long lastRefreshTime;
    protected PicImgAdapter mImgAdapter;
    protected ProgressDialog progressDialog;
    /**
     * Fetches the server time and reports it through getServerTime; it is created in onCreate and
     * released in onDestroy.
     */
    private ServerTimePresenter mPicPresenter;

    /**
     * 最大图片个数
     */
    private int mMaxPicSize = 8;

    /**
     * 拍照路径
     */
    private String mTakePicPath;

    /**
     * 当前服务器时间
     */
    protected long mServerTime = 0L;

    /**
     * 点击时间
     */
    private long lastClickTime = 0L;

    /**
     * 上传成功的图片集合
     */
    private Map<Integer, List<ServerImgVo>> uploadSuccessUrls = new HashMap<>();
    /**
     * Keyed by image type. Each ImgPathVO holds the displayed urls and the density urls of one
     * group. The map is saved in onSaveInstanceState and replaced by the saved copy in onCreate.
     */
    protected HashMap<Integer, ImgPathVO> urlMap = new HashMap<>();       //保存本地路径和服务器地址的集合
    /**
     * One adapter per image type. bindTypeAdapter keeps the first adapter registered for a type
     * and does not replace it.
     */
    protected HashMap<Integer, PicImgAdapter> adapterMap = new HashMap<>();       //保存图片对应的adapter的集合
    /**
     * Set to false when new pictures are added to a group and to true when the density-finished
     * event for that type arrives. getDensitySuccess reads a missing entry as true.
     */
    private HashMap<Integer, Boolean> densitySuccessMap = new HashMap<>();

    /**
     * Built the first time showChoosePicDialog runs and reused after that.
     */
    private Dialog mPicChooseDialog;

    protected boolean hasOnlyCamera = false;      //是否只能照相
    protected boolean hasAddMark2Pic = false;      //是否需要在照片上打上水印
    /**
     * Also passed to AlbumListActivity, so the album screen knows the earlier pictures will be
     * replaced.
     */
    protected boolean hasAddPreClear = false;      //添加新照片前是否先清空之前的照片

    /**
     * 每个图片集合对应一个type，有可以通过type取出对应的图片和adapter集合
     * 需要子类自定义type值
     */
    protected int mImageType = 1;

    /**
     * Filled by addRxBus; every entry still subscribed is unsubscribed in onDestroy.
     */
    private List<Subscription> mSubscriptions = new ArrayList<Subscription>();
    /**
     * 上传完成后适合刷新数据保存图片地址,所有上传结束后都会调用该接口
     *
     * @param imgType  图片类型
     * @param pathList 上传后返回的地址
     */
    protected abstract void submitData2Server(int imgType, List<ServerImgVo> pathList);
    /**
     * 网络异常情况下提交图片
     */
    protected abstract void postImgNoNetWork();
    /**
     * Called from this class's onCreate, so it runs before any code a subclass places after its
     * super.onCreate call. Whatever it returns must not depend on fields set there.
     */
    protected abstract PicImgAdapter.OnImgItemClickListener getType1ItemClickListener();

    /**
     * Message codes for mHandler. Upload callbacks run off the UI thread and post these codes so
     * the dialogs, toasts and subclass hooks run on the handler's thread.
     */
    private static final int HANDLER_MSG_SUCCESS = 0x0001;
    private static final int HANDLER_MSG_FAILD = 0x0002;
    private static final int UPLOAD_IMAGE_NOT_EXITS = 0x0003;
    /**
     * 接受消息处理消息
     */
    protected Handler mHandler = new Handler() {
        // The Handler is built without a looper argument while the activity's fields are
        // initialised, so it is bound to the looper of the thread that creates the activity.
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_SUCCESS:
                    // arg1 carries the image type and obj carries that group's server image list,
                    // with its earlier remote images placed first.
                    Integer key = msg.arg1;
                    List<ServerImgVo> serverHttpUrls = (List<ServerImgVo>) msg.obj;
                    uploadSuccessUrls.put(key, serverHttpUrls);          //上传成功的照片集合存起来
                    // Runs once for each group whose upload finished, so a screen with two
                    // uploading groups gets two calls.
                    submitData2Server(key, serverHttpUrls);      //继续提交数据
                    break;
                case HANDLER_MSG_FAILD:
                    // obj holds the server's message text; the code argument is left empty.
                    showError("", (String) msg.obj);
                    hideLoading();
                    break;
                case UPLOAD_IMAGE_NOT_EXITS:
                    showError("", "上传的图片不存在");
                    // arg1 carries the image type of the group whose file the server reported
                    // missing.
                    submitDataFileNotExist(msg.arg1);
                    hideLoading();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hook for subclasses, called after the server reports a missing file; it does nothing by
     * default.
     */
    protected void submitDataFileNotExist(int key){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // urlMap is replaced by the saved map, so groups bound later reuse their restored
        // ImgPathVO. mImageType is restored later, in onRestoreInstanceState.
        if (savedInstanceState != null) {
            mMaxPicSize = savedInstanceState.getInt("max_pic_size", 8);
            urlMap = (HashMap<Integer, ImgPathVO>) savedInstanceState.getSerializable("url_map");
            hasOnlyCamera = savedInstanceState.getBoolean("has_only_camera");
            hasAddMark2Pic = savedInstanceState.getBoolean("has_add_mark_2_pic");
            mTakePicPath = savedInstanceState.getString("take_pic_path");
        }
        // The default adapter is bound as type 1 below, so mImageType is 1 when onCreate ends.
        mImgAdapter = new PicImgAdapter(this);
        mPicPresenter = new ServerTimePresenter(this);

        //开启图片上传服务
        mPicServiceIntent = new Intent(this, PicService.class);
        // The same intent is kept so onDestroy can stop the service.
        startService(mPicServiceIntent);

        // This finds the header views only if the layout is already set. If it is not, the null
        // check skips the back button.
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        AppManager.getAppManager().addActivity(this);

        bindTypeAdapter(1, mImgAdapter);
        mImgAdapter.setImgItemClickListener(getType1ItemClickListener());

        // Registers the preview-delete and density-finished subscriptions; they are released in
        // onDestroy.
        bindEvent();
    }

    /**
     * adapter初始化出发的点击事件
     *
     * @param hasOpenAlbum 是否打开相册
     */
    protected void initClickImgListener(int index, boolean hasOpenAlbum, View v, int imgType, PicImgAdapter adapter) {
        // The active group is switched before either branch, so the camera, album or preview
        // result that follows applies to this group.
        bindTypeAdapter(imgType, adapter);
        Utils.hideKeyBoard(this, v);
        if (hasOpenAlbum) {
            // Example with the default maximum of 8: a group holding 7 pictures opens the picker,
            // and one holding 8 only shows the limit toast.
            if (getImgSize(mImageType) < mMaxPicSize) {  //小于最大值才弹对话框
                checkPermissionPic();
            } else {
                T.showShort("最多只能选择" + mMaxPicSize + "张照片");
            }
        } else {
            // Tapping an existing picture opens the preview screen with its index and the group's
            // full url list. Deletions come back through the RxBus event handled in bindEvent.
            Intent intent = new Intent(this, PhotoDelActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("img_urls", getUrls(mImageType));
            startActivity(intent);
        }
    }

    /**
     * 将某个图片集合的type和所处的adapter绑定
     */
    protected void bindTypeAdapter(int imgType, PicImgAdapter adapter) {
        // The ImgPathVO is created on first use, so getUrls and the other accessors can read it
        // once a type has been bound.
        mImageType = imgType;
        ImgPathVO pathVo = urlMap.get(mImageType);
        if (pathVo == null) {
            pathVo = new ImgPathVO();
            urlMap.put(imgType, pathVo);
        }
        PicImgAdapter imgAdapter = adapterMap.get(mImageType);
        // If this type already has an adapter, the argument is ignored.
        if (imgAdapter == null) {
            adapterMap.put(mImageType, adapter);
        }
    }

    private void bindEvent() {
        //预览图片删除
        Subscription subscribe1 = RxBus.getDefault().registOnUiThread("rx_bus_preview_pic_del_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof String;
                    }
                })
                .cast(String.class)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showShort("删除图片失败");
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String fileName) {
                        if (urlMap.get(mImageType) != null) {
                            urlMap.get(mImageType).removeUrlByName(fileName);
                        }
                    }
                });


        //图片加密完成
        Subscription subscribe2 = RxBus.getDefault().registOnUiThread("rx_bus_pic_density_fulfil_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof Integer;
                    }
                })
                .cast(Integer.class)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer imgType) {
                        densitySuccessMap.put(imgType, true);
                        picDensityFulfil();
                    }
                });

        // Kept so onDestroy can unsubscribe both.
        addRxBus(subscribe1);
        addRxBus(subscribe2);
    }


    /**
     * 当Acitvity中页面发生了改变被重新创建时，需要存值
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the image type is read back in onRestoreInstanceState. The other values are read in
        // onCreate.
        outState.putInt("max_pic_size", mMaxPicSize);
        outState.putSerializable("url_map", urlMap);
        outState.putBoolean("has_only_camera", hasOnlyCamera);
        outState.putBoolean("has_add_mark_2_pic", hasAddMark2Pic);
        outState.putString("take_pic_path", mTakePicPath);
        outState.putInt("image_type", mImageType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so it overrides the type 1 that onCreate set through
        // bindTypeAdapter. If nothing was saved, the current value is kept.
        mImageType = savedInstanceState.getInt("image_type", mImageType);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 检查获取照相权限
     */
    protected void checkPermissionPic() {
        // Asks for camera and storage together. Once granted, it goes straight to the camera when
        // hasOnlyCamera is set and otherwise shows the choose dialog.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (hasOnlyCamera) {
                            openCameraObtainPic();
                        } else {
                            showChoosePicDialog();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        T.showShort("权限被拒绝,请去\"设置\"里开启权限");
                    }
                });

    }

    /**
     * 显示选择照片的对话框（两个选项照相机和图库）
     */
    private void showChoosePicDialog() {
        // The views and listeners are set up only on the first call; later calls just show the
        // same dialog.
        if (mPicChooseDialog == null) {
            mPicChooseDialog = new Dialog(this, R.style.mask_dialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_choose_pic_view, null);
            Button btnTakePic = (Button) dialogView.findViewById(R.id.btn_take_pic);
            Button btnAlbumPic = (Button) dialogView.findViewById(R.id.btn_album_pic);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPicChooseDialog.dismiss();
                }
            });
            btnAlbumPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbumChoosePic();
                    mPicChooseDialog.dismiss();
                }
            });
            btnTakePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCameraObtainPic();
                    mPicChooseDialog.dismiss();
                }
            });

            mPicChooseDialog.setContentView(dialogView);
            mPicChooseDialog.setCanceledOnTouchOutside(true);
            mPicChooseDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = mPicChooseDialog.getWindow().getAttributes();
            // With bottom gravity, y lifts the dialog 20 px from the bottom edge. The width is
            // AppConfig's width minus 40, for example 1080 becomes 1040.
            lp.y = 20;//设置Y轴偏移量
            lp.width = AppConfig.getInstance().getAndroidWidth() - 40;
            mPicChooseDialog.getWindow().setAttributes(lp);
        }

        mPicChooseDialog.show();
    }

    /**
     * 打开照相机
     */
    private void openCameraObtainPic() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture folder is created if needed, because the camera app writes straight into the
        // file given as EXTRA_OUTPUT.
        File fileDir = PictureUtil.getCameraDir();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The file is named from the current milliseconds. Its path is kept in mTakePicPath, which
        // is also saved in the instance state, so onActivityResult can still find it after the
        // activity is recreated.
        File file = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        mTakePicPath = file.getPath();
        Uri uri = getUriForFile(this, file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera branch of onActivityResult ignores resultCode and instead checks whether this
        // file exists.
        startActivityForResult(cameraIntent, FROM_TAKE_PIC);
        startAnim();
    }

    /**
     * 打开图库相册
     */
    private void openAlbumChoosePic() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        // The album screen gets the maximum, the pre-clear flag and the current count so it can
        // limit how many pictures can be chosen.
        intent.putExtra("max_pic_size", mMaxPicSize);
        intent.putExtra("has_add_pre_clear", hasAddPreClear);
        intent.putExtra("pic_size", getImgSize(mImageType));
        startActivityForResult(intent, FROM_ALBUM_PIC);
        startAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results always go to the active group, the one chosen by the last bindTypeAdapter call.
        PicImgAdapter adapter = adapterMap.get(mImageType);
        switch (requestCode) {
            case FROM_TAKE_PIC:         //照相获得
                // Clearing only happens when the photo file exists, so a cancelled capture leaves
                // the earlier pictures in place.
                if (hasAddPreClear && new File(mTakePicPath).exists()) {
                    urlMap.get(mImageType).clear();
                }
                // Example with a maximum of 8: 7 existing pictures plus a new capture gives 8,
                // while a full group drops the capture. Adding marks the group's density as not
                // finished and stamps the picture with mServerTime and the watermark flag.
                if (getImgSize(mImageType) < mMaxPicSize && new File(mTakePicPath).exists()) {
                    densitySuccessMap.put(mImageType, false);
                    urlMap.get(mImageType).addUrl(this, mImageType, mTakePicPath, mServerTime, hasAddMark2Pic);
                    if (adapter != null) {
                        adapter.setImgUrls(getUrls(mImageType));
                    }
                }
                break;

            case FROM_ALBUM_PIC:        //从相册选择
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // Clearing happens before the returned list is read, so with pre-clear on, an
                    // OK result without a list still empties the group.
                    if (hasAddPreClear) {
                        urlMap.get(mImageType).clear();
                    }
                    ArrayList<String> itemPaths = data.getStringArrayListExtra("add_img_urls");
                    // The count is checked once, before the whole list is added. Holding the total
                    // to the limit depends on the album screen, which received the maximum and the
                    // current count.
                    if (itemPaths != null && getImgSize(mImageType) < mMaxPicSize) {
                        densitySuccessMap.put(mImageType, false);
                        urlMap.get(mImageType).addUrls(this, mImageType, itemPaths, mServerTime, hasAddMark2Pic);
                        if (adapter != null) {
                            adapter.setImgUrls(getUrls(mImageType));
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 总共需要提交的图片数量
     */
    protected int getLocalDensityImgSize() {
        // Sums the density url counts over every group. postImage2Server uses a total of zero to
        // take the path with no upload.
        int size = 0;
        Iterator<Map.Entry<Integer, ImgPathVO>> iterator = urlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ImgPathVO> entry = iterator.next();
            ImgPathVO value = entry.getValue();
            if (value != null) {
                size += value.getDensityUrls().size();
            }
        }
        return size;
    }

    /**
     * Accepted touches update lastClickTime, but rejected ones do not. Example: touches at 0, 200
     * and 400 ms; the one at 200 is within 300 ms and rejected, and 400 is accepted because it is
     * measured from 0.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD <= 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Consuming it stops the window's views from receiving a
        // rapid second tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads saved urls into a bound group. When isAddDensity is set, local (non-http) paths are
     * also queued as density urls so they get uploaded.
     */
    public void setUrlsFromDraft(int imgType, List<String> list, boolean isAddDensity) {
        ImgPathVO pathVO = urlMap.get(imgType);
        if (list != null && pathVO != null) {
            for (String url : list) {
                pathVO.addUrl(url);
                if (isAddDensity && !StringUtils.isHttp(url)) {
                    pathVO.addDensityUrl(url);
                }
            }
            // The group's adapter must already be registered in adapterMap.
            adapterMap.get(imgType).setImgUrls(getUrls(imgType));
        }
    }

    /**
     * 设置最大图片个数
     */
    protected void setMaxPicSize(int size) {
        // The maximum is shared by all groups, but only the active group's adapter is told about
        // the new value.
        this.mMaxPicSize = size;
        if (adapterMap.get(mImageType) != null) {
            adapterMap.get(mImageType).setMaxPicSize(mMaxPicSize);
        }
    }

    protected void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.header_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setRight(String right, View.OnClickListener click) {
        TextView headerRight = (TextView) findViewById(R.id.header_right);
        if (headerRight != null) {
            headerRight.setVisibility(View.VISIBLE);
            headerRight.setText(right);
            headerRight.setOnClickListener(click);
        }
    }

    protected void setRightImg(int rightImgId, View.OnClickListener click) {
        ImageView headerRight = (ImageView) findViewById(R.id.header_right_img);
        TextView rightText = (TextView) findViewById(R.id.header_right);
        if (headerRight != null) {
            headerRight.setVisibility(View.VISIBLE);
            headerRight.setImageResource(rightImgId);
            headerRight.setOnClickListener(click);

            // The text header is shown with empty text next to the image button.
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("");
        }
    }

    protected void setLeftBack() {
        View view = findViewById(R.id.header_left);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network state is passed as hasExitDelImg, so leaving through the back
                    // button clears the pictures only while the network is connected.
                    finishAnim(App.getApp().isNetworkConnected());
                }
            });
        }
    }

    /**
     * 点击提交时，开启线程将所有的图片上传到服务器
     */
    protected void postImage2Server() {
        if (App.getApp().isNetworkConnected()) {
            showLoading();
            Iterator<Map.Entry<Integer, ImgPathVO>> iterator = urlMap.entrySet().iterator();
            String uploadImgURL = StringUtils.getUploadImgURL();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ImgPathVO> entry = iterator.next();
                int key = entry.getKey();
                ImgPathVO value = entry.getValue();
                // Groups with processed local files are uploaded, each reporting back when done.
                // With no local file at all, the last group goes straight to submitData2Server
                // with its existing remote urls, so one submit sends one request.
                if (value != null && value.getDensityUrls().size() > 0) {
                    // Existing remote urls are passed along so the upload callback can put them in
                    // front of the newly uploaded images.
                    postImage(uploadImgURL, value.getDensityUrls(), key, getHttpUrls(value.getUrls()));
                } else if (getLocalDensityImgSize() == 0 && !iterator.hasNext()) {
                    submitData2Server(key, getHttpUrls(value.getUrls()));
                }
            }
        } else {
            T.showShort("网络异常,请检查网络");
            postImgNoNetWork();
        }
    }

    /**
     * 获得某类型图片的数量
     */
    protected int getImgSize(int imgType) {
        ImgPathVO imgPathVO = urlMap.get(imgType);
        // An unbound type counts as having no pictures.
        return imgPathVO == null ? 0 : imgPathVO.getImgSize();
    }

    /**
     * 将压缩加密后的图片上传到服务器
     */
    protected void postImage(final String uploadUrl, final List<String> imgList, final int key, final List<ServerImgVo> httpUrlList) {
        // An empty list skips the network and posts success with the existing remote list, so
        // submitData2Server is still reached.
        if (imgList.size() > 0) {
            // 上传图片
            ThreadUtil.executeMore(new Runnable() {
                @Override
                public void run() {
                    FileUploadUtil.uploadFile(uploadUrl,
                            "img", imgList,
                            MediaType.parse("image/*"), key,
                            new FileUploadUtil.ResponseCallback() {
                                @Override
                                public void response(Integer fileKey, Result<List<ServerImgVo>> responseInfo) {
                                    if (StringUtils.isResponseOK(responseInfo.code)) {
                                        List<ServerImgVo> serverImgs = responseInfo.data;
                                        // Example: remote [a, b] and uploaded [c] give [a, b, c],
                                        // so earlier pictures keep their order ahead of new ones.
                                        if (httpUrlList != null && httpUrlList.size() > 0) {
                                            serverImgs.addAll(0, httpUrlList);
                                        }
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = HANDLER_MSG_SUCCESS;
                                        msg.arg1 = fileKey;
                                        msg.obj = serverImgs;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = mHandler.obtainMessage();
                                        // A missing-file code gets its own message, so the
                                        // subclass hook can react. Any other failure shows the
                                        // server's message.
                                        if (MyError.FILE_NOT_EXIST.code.equals(responseInfo.code)) {
                                            msg.what = UPLOAD_IMAGE_NOT_EXITS;
                                            msg.arg1 = fileKey;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            msg.what = HANDLER_MSG_FAILD;
                                            msg.obj = responseInfo.msg;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = HANDLER_MSG_SUCCESS;
            msg.arg1 = key;
            msg.obj = httpUrlList;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 去除本地图片,重置服务器网络图片为网络图片
     */
    protected List<ServerImgVo> getHttpUrls(List<String> list) {
        // Keeps only http urls and trims each with subHttpImgUrl into a ServerImgVo, so local
        // paths are dropped.
        List<ServerImgVo> httpUrlList = new ArrayList<>(list.size());
        for (String url : list) {
            if (StringUtils.isHttp(url)) {
                ServerImgVo serverImgVo = new ServerImgVo(StringUtils.subHttpImgUrl(url));
                httpUrlList.add(serverImgVo);
            }
        }
        return httpUrlList;
    }

    /**
     * Concatenation that accepts nulls, with listA first; it returns a new list, for example null
     * and [x] give [x].
     */
    protected List<ServerImgVo> mergeImageList(List<ServerImgVo> listA, List<ServerImgVo> listB) {
        int sizeA = listA == null ? 0 : listA.size();
        int sizeB = listB == null ? 0 : listB.size();
        List<ServerImgVo> temp = new ArrayList<>(sizeA + sizeB);
        if (listA != null) {
            temp.addAll(listA);
        }
        if (listB != null) {
            temp.addAll(listB);
        }
        return temp;
    }


    /**
     * 获得所有的图片在本地的地址
     * @param imgType 图片类型
     */
    protected ArrayList<String> getUrls(int imgType) {
        // The type must already be bound, because the ImgPathVO is used without a null check.
        // getDensityUrls below has the same requirement.
        return urlMap.get(imgType).getUrls();
    }

    /**
     * 获得所有加密图片的地址
     */
    protected ArrayList<String> getDensityUrls(int imgType) {
        return urlMap.get(imgType).getDensityUrls();
    }

    /**
     * 取地址列表中对应的地址
     * @param imgType 图片类型
     * @param index 图片所处的位置
     */
    protected String getUrl(int imgType, int index) {
        ArrayList<String> urls = getUrls(imgType);
        String url = "";
        if (urls != null && urls.size() > 0) {
            int size = urls.size();
            // An index at or past the end returns an empty string instead of throwing.
            if (size > 0 && index < size) {
                url = urls.get(index);
            }
        }
        return url;
    }

    /**
     * 取加密地址列表中对应的地址
     * @param imgType 图片类型
     * @param index 图片所处的位置
     */
    protected String getDensityUrl(int imgType, int index) {
        ArrayList<String> urls = getDensityUrls(imgType);
        String url = "";
        if (urls != null && urls.size() > 0) {
            int size = urls.size();
            if (size > 0 && index < size) {
                url = urls.get(index);
            }
        }
        return url;
    }


    /**
     * On API 24 and above it returns a FileProvider content uri, which must use the authority the
     * app declares for its provider. Older versions get a plain file uri. A null argument throws
     * NullPointerException.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.quadevio.guanjiaxiaomei.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 将服务器返回的地址集合转换为string
     */
    protected String getServerPathJson(int imgtype) {
        // Returns an empty string when the group has no upload result yet.
        return uploadSuccessUrls.get(imgtype) != null ? GsonUtils.toJson(uploadSuccessUrls.get(imgtype)) : "";
    }

    protected List<ServerImgVo> getServerImgList(int imgType) {
        return uploadSuccessUrls.get(imgType);
    }

    protected boolean getDensitySuccess(int imgType) {
        // A missing entry counts as finished, so a group that never received new pictures does not
        // block the caller.
        return densitySuccessMap.get(imgType) == null ? true : densitySuccessMap.get(imgType);
    }

    protected int getServerImgSize() {
        // Counts groups that have an upload result, not individual images.
        return uploadSuccessUrls.size();
    }

    /**
     * Hook called on the UI thread each time a group's density-finished event arrives; it does
     * nothing by default.
     */
    protected void picDensityFulfil() {
    }

    /**
     * Empties every group's lists; the adapters are not refreshed here.
     */
    public void clearImages() {
        Iterator<Map.Entry<Integer, ImgPathVO>> iterator = urlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ImgPathVO> next = iterator.next();
            next.getValue().clear();
        }
    }


    /**
     * 删除上传前压缩加密的图片文件
     */
    protected void delUploadFile() {
        // Deletes each group's density files through its ImgPathVO.
        Iterator<Map.Entry<Integer, ImgPathVO>> iterator = urlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ImgPathVO> next = iterator.next();
            next.getValue().delAllDensityFile();
        }
    }

    /**
     * 离开当前界面
     *
     * @param hasExitDelImg 离开前是否清空图片
     */
    public void finishAnim(boolean hasExitDelImg) {
        if (hasExitDelImg) {
            clearImages();
        }
        this.finish();
        // The exit animation is set right after finish so it replaces the default transition.
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Called right after starting an activity, so the slide-in replaces the default transition.
     */
    public void startAnim() {
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onResume() {
        // mServerTime is the timestamp passed to addUrl for new pictures. Without a network the
        // device clock is used, and with a network the server value replaces it when it arrives.
        if (App.getApp().isNetworkConnected()) {
            mPicPresenter.getServerTime();
        } else {
            mServerTime = System.currentTimeMillis();
        }
        // Re-reads the active group's urls on return, so deletions made in the preview screen
        // appear in the grid.
        PicImgAdapter picImgAdapter = adapterMap.get(mImageType);
        ImgPathVO imgPathVO = urlMap.get(mImageType);
        if (picImgAdapter != null && imgPathVO != null) {
            picImgAdapter.setImgUrls(imgPathVO.getUrls());
        }
        super.onResume();
    }

    @Override
    public void getServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    /**
     * Turns the loading dialog into a message that can be dismissed by touching outside it.
     */
    public void setFailed(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    protected void setFailed() {
        if (progressDialog != null) {
            progressDialog.setMessage(getString(R.string.progress_fail));
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused, and each call resets its message and cancel rules
        // before showing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍后");
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String code, String msg) {
        // Hides the loading dialog before the toast, so a failed upload does not leave the spinner
        // open.
        hideLoading();
        T.showShort(msg);
    }

    protected Intent mPicServiceIntent;

    @Override
    protected void onPause() {
        // Dismisses the dialog when the activity is paused, so it is not left attached to a window
        // that is leaving the screen.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        super.onPause();
    }

    protected void addRxBus(Subscription rxBusSubscription){
        mSubscriptions.add(rxBusSubscription);
    }

    @Override
    protected void onDestroy() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        // Stops the PicService started in onCreate.
        if (mPicServiceIntent != null) {
            stopService(mPicServiceIntent);
        }
        if(mPicPresenter != null){
            mPicPresenter.onDestroy();
        }
        uploadSuccessUrls.clear();
        ThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                System.gc();
            }
        });
        ThreadUtil.close();
        L.e("test", "onDestroy");
        AppManager.getAppManager().removeActivity(this);
        // Each RxBus subscription is released, so events arriving after destruction no longer
        // reach this activity.
        for (int i = 0; i < mSubscriptions.size(); i++) {
            Subscription sub = mSubscriptions.get(i);
            if(!sub.isUnsubscribed()){
                sub.unsubscribe();
            }
        }
        ThreadUtil.close();
        super.onDestroy();
    }
}
