/*
 * Runs face-recognition attendance. On start the presenter loads the face sets, and the id of the
 * chosen set is kept for matching a photo taken through the base picture flow. Once the photo is
 * ready, it is sent as base64 to a detection endpoint, and each detected face is compared against
 * the set in its own request. faceCompare tallies the responses, adding staff above a score
 * threshold to staffIds and names. The right button then clocks the recognized staff in or out
 * through the presenter, and the left button clears this state for a retake.
 */
package com.quadevio.guanjiaxiaomei.ui.work;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.face.DetectVO;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceCompareVo;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.work.adapter.FaceAdapter;
import com.quadevio.guanjiaxiaomei.ui.work.mvp.FacePresenter;
import com.quadevio.guanjiaxiaomei.ui.work.mvp.view.FaceView;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.img.ImageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PreviewFaceResultActivity extends BasePicActivity2 implements FaceView {

    @BindView(R.id.iv_pre_photo)
    ImageView mPrePhoto;
    @BindView(R.id.tv_result)
    TextView mResultNames;

    @BindView(R.id.lv_face_set_list)
    ListView mListView;
    @BindView(R.id.ll_preview_layout)
    LinearLayout mPreViewLayout;

    @BindView(R.id.bt_bottom_right)
    Button mBtnRight;

    private Dialog mWorkDialog;
    /**
     * Set to 1 for clocking in or 0 for clocking out by the dialog buttons, and -1 until one is
     * chosen. It is sent to batchAttendance.
     */
    private int attendanceType = -1;
    //成功识别到员工ID
    private Set<Integer> staffIds = new TreeSet<>();
    /**
     * Matched staff names gathered across compare responses. clickLeftBtn clears it.
     */
    private String names = "";
    /**
     * Counts the compare responses handled by faceCompare. When it equals mDetectFaceSize, every
     * detected face has an answer and the result text is shown.
     */
    private int mFaceCount = 0;
    //检测到的人脸个数
    private int mDetectFaceSize = 0;

    /**
     * The selected face set. faceCompare reads its face list to turn matched face ids into staff
     * ids and names.
     */
    private FaceSetVO mFaceSet;
    private FacePresenter mFacePresenter;
    private FaceAdapter mFaceAdapter;

    private String mFaceSetId;

    /**
     * 人脸识别服务的地址: 取设置 app.face.server, 没有设置时用应用服务器上的 faceset 服务
     */
    private static String faceServer() {
        // System.getProperty returns the default only when the property is absent. A property that
        // is set but empty is still used as the base address.
        return System.getProperty("app.face.server", StringUtils.url("faceset"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_face_result);
        ButterKnife.bind(this);

        setTitle("刷脸考勤");
        setLeftBack();

        hasOnlyCamera = true;//直接启动摄像机,不用选择提示
        mFacePresenter = new FacePresenter(this);
        // The result arrives in getFaceSetList, which either picks the only set or shows the list.
        mFacePresenter.getFaceSetList();

        setRightImg(R.drawable.iv_face_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PreviewFaceResultActivity.this, AttendanceHistoryActivity.class));
                startAnim();
            }
        });

        mFaceAdapter = new FaceAdapter(this);
        mListView.setAdapter(mFaceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a set hides the list and shows the preview before asking for the
                // camera, so the next photo is matched against this set.
                mFaceSet = mFaceAdapter.getItem(position);
                mFaceSetId = mFaceSet.faceSetId;
                mPreViewLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                checkPermissionPic();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取人脸库列表
     */
    @Override
    public void getFaceSetList(List<FaceSetVO> faceSets) {
        // With two or more sets, the user must choose one from the list. With exactly one, it is
        // taken automatically and the camera is requested. With none, the screen closes.
        if (faceSets.size() > 1) {
            mPreViewLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mFaceAdapter.setDataList(faceSets);
        } else {
            mPreViewLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);

            if (faceSets.size() == 0) {
                T.showShort("暂不支持该功能,请退出界面");
                finishAnim(true);
            } else {
                mFaceSet = faceSets.get(0);

                mFaceSetId = mFaceSet.faceSetId;
                checkPermissionPic();
            }
        }
    }

    @OnClick(R.id.bt_bottom_left)
    public void clickLeftBtn(View view) {
        // Retake: reopens the camera, then clears the previous image and all recognition state.
        // This keeps counts and names from the last photo out of the next result.
        hasOnlyCamera = true;
        checkPermissionPic();

        mResultNames.setText("到岗人员识别");
        clearImages();

        staffIds.clear();
        mFaceCount = 0;
        mDetectFaceSize = 0;
        names = "";

        mPrePhoto.setImageResource(R.drawable.iv_back_bg);
    }

    @OnClick(R.id.bt_bottom_right)
    public void clickRightBtn(View view) {
        // The dialog is built once and reused. Later clicks only show it.
        if (mWorkDialog == null) {
            mWorkDialog = new Dialog(this, R.style.mask_dialog);
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_choose_pic_view, null);

            Button upWork = (Button) dialogView.findViewById(R.id.btn_take_pic);
            upWork.setText("上班打卡");
            Button downWork = (Button) dialogView.findViewById(R.id.btn_album_pic);
            downWork.setText("下班打卡");
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWorkDialog.dismiss();
                }
            });

            upWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendanceType = 1;
                    // Uploads only when an image exists. The dialog is dismissed either way.
                    if (getImgSize(mImageType) > 0) {
                        postImage2Server();
                    } else {
                        T.showShort("请先拍照片");
                    }
                    mWorkDialog.dismiss();
                }
            });

            downWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendanceType = 0;
                    if (getImgSize(mImageType) > 0) {
                        postImage2Server();
                    } else {
                        T.showShort("请先拍照片");
                    }
                    mWorkDialog.dismiss();
                }
            });

            mWorkDialog.setContentView(dialogView);
            mWorkDialog.setCanceledOnTouchOutside(true);//点击外部可关闭
            mWorkDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = mWorkDialog.getWindow().getAttributes();
            lp.y = 20;//设置Y轴偏移量
            // The dialog width is the width reported by AppConfig minus 40, placed 20 above the
            // bottom.
            lp.width = AppConfig.getInstance().getAndroidWidth() - 40;
            mWorkDialog.getWindow().setAttributes(lp);
        }

        // The clock-in and clock-out dialog is offered only after at least one staff member has
        // been recognized.
        if (staffIds.size() > 0) {
            mWorkDialog.show();
        } else {
            T.showShort("请先识别员工");
        }
    }

    @OnClick(R.id.iv_pre_photo)
    public void clickPreviewPhoto(View v) {
        // Opens the viewer on the first image's url, and only when an image exists.
        if (getImgSize(mImageType) > 0)
            //查看大图
            BrowseUtil.imageBrower(this, getUrl(mImageType, 0));
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAddBtn, View view) {
                initClickImgListener(position, isAddBtn, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    public void submitData2Server(int type, List<ServerImgVo> imgList) {
        // staffIds is a TreeSet, so ids are sorted and unique. For example, ids 7 and 3 build
        // "3,7," before subLastChar is applied with ",". Only the first uploaded image's file goes
        // with the batch.
        if (imgList != null && imgList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer id : staffIds) {
                sb.append(id).append(",");
            }
            String ids = StringUtils.subLastChar(sb.toString(), ",");
            mFacePresenter.batchAttendance(attendanceType, ids, imgList.get(0).file);
        } else {
            T.showShort("图片上传失败");
        }
    }

    @Override
    public void picDensityFulfil() {
        // Uses the density-processed path of the first image. The file must exist on disk before
        // it is loaded into the preview and sent for detection.
        if (getImgSize(mImageType) > 0) {
            String imgUrl = getDensityUrl(mImageType, 0);
            L.e("face_test", "获取到图片: " + imgUrl);
            if (StringUtils.isNotEmpty(imgUrl) && new File(imgUrl).exists()) {
                //加载图片
                GUtils.get().loadImage(this, imgUrl, mPrePhoto);

                mResultNames.setText("识别中...");
                requestFaceDetect(imgUrl);
            } else {
                T.showShort("获取图片失败");
            }
        }
    }

    @Override
    protected void postImgNoNetWork() {

    }

    /**
     * 批量打卡结果
     */
    @Override
    public void batchAttendanceResult(Result result) {
        // On success, clears the images and closes the screen. Otherwise it shows the server's
        // message.
        if (StringUtils.isResponseOK(result.code)) {
            clearImages();
            T.showShort("打卡成功");

            finishAnim(true);
        } else {
            T.showShort(result.msg);
        }
    }

    /**
     * 检测人脸
     */
    private void requestFaceDetect(String url) {
        L.e("face_test", "识别接口: Detect");
        //人脸检测
        String postUrl = faceServer() + "/v2/detection/detect";

        Map<String, String> params = new HashMap<>(2);
        params.put("attributes", "true");
        // The image is read from its local path and sent inline as base64.
        params.put("img_base64", ImageUtil.getBase64Image(url));

        VolleyManager.RequestPost(postUrl, "detect_face", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                DetectVO detect = GsonUtils.parse(result, DetectVO.class);
                // mDetectFaceSize is set before any compare request goes out, so faceCompare can
                // tell when the last response has arrived. Each face gets its own request, and the
                // responses may come back in any order.
                if (detect != null && detect.getFaceIds().size() > 0) {
                    List<DetectVO.Face> faces = detect.getFaceIds();
                    mDetectFaceSize = faces.size();
                    L.e("face_test", "识别成功,返回人脸的张数: " + mDetectFaceSize);
                    for (DetectVO.Face f : faces) {
                        requestFaceCompare(f.id);
                    }
                } else {
                    mResultNames.setText("识别失败...");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e("识别人脸失败:" + error.toString());
                mResultNames.setText("识别失败...");
            }
        });
    }

    /**
     * 调用对比接口
     */
    private void requestFaceCompare(String faceId) {
        L.e("face_test", "对比接口");
        //调用对比接口
        String postUrl = faceServer() + "/v2/recognition/compare_face_faceset";

        Map<String, String> params = new HashMap<>(2);
        params.put("faceset_id", mFaceSetId);
        params.put("face_id", faceId);
        params.put("limit", "1");

        VolleyManager.RequestPost(postUrl, "detect_face", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                FaceCompareVo comp = GsonUtils.parse(result, FaceCompareVo.class);
                // Only a parsed response that has scores reaches faceCompare. Any other response
                // shows the failure text.
                if (comp != null && comp.scores != null) {
                    L.e("face_test", "对比成功, ");
                    for (int i = 0; i < comp.scores.size(); i++) {
                        FaceCompareVo.FaceScore s = comp.scores.get(i);
                        L.e("face_test", "第 " + i + " 张验的相似度: " + s.score + " ,face_id: " + s.face_id);
                    }

                    // faceCompare loops over every returned score, so it works whatever number of
                    // scores the server returns.
                    faceCompare(comp.scores);
                } else {
                    mResultNames.setText("识别失败...");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e("人脸对比失败:" + error.toString());
                mResultNames.setText("识别失败...");
            }
        });
    }

    /**
     * 人脸比对
     */
    private void faceCompare(List<FaceCompareVo.FaceScore> scores) {
        // The count goes up before the null checks, so a response with no usable face list still
        // counts toward completion.
        mFaceCount++;
        if (mFaceSet.face != null && scores != null) {
            StringBuilder sb = new StringBuilder(names);
            for (FaceCompareVo.FaceScore f : scores) {
                for (FaceVO e : mFaceSet.face) {
                    // A score must exceed 0.85, so 0.86 matches and 0.85 does not. The break stops
                    // at the first face entry with that id. staffIds ignores a repeated staff id,
                    // but the name is appended again for each match.
                    if (f.face_id.equals(e.faceId) && f.score > 0.85d) {
                        staffIds.add(e.staffId);
                        sb.append(e.staffName).append(", ");
                        break;
                    }
                }
            }
            // For example, matches for A and then B build "A, B, ", which is trimmed to "A, B,".
            names = sb.toString().trim();
        }

        L.e("face_test", "迭代获取识别到的人的名字, 总共识别的脸的Size: " + mDetectFaceSize + ", 当前第 " + mFaceCount + " 张脸");
        // Only the response that completes the count writes the text. It is prefixed with the
        // number of unique staff ids, and a closing period is added only when names is non-empty.
        if (mFaceCount == mDetectFaceSize) {
            names = StringUtils.subLastChar(names, ",");
            names = "到岗人员：" + staffIds.size() + "人；" + names + (StringUtils.isEmpty(names) ? "" : "。");
            names = names.trim();
            mResultNames.setText(names);
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because the presenter is only set in onCreate. It is shut down before the base
        // teardown runs.
        if (mFacePresenter != null) {
            mFacePresenter.onDestroy();
        }
        super.onDestroy();
    }
}
