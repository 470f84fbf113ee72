/*
 * Holds the settings for one submit screen in public, directly assigned fields: title, hint,
 * upload address, input limits, feature flags, business identifiers, draft and extra data and POST
 * parameters. The eight-argument constructor fills the core request fields and leaves every other
 * field at its declared default. Because the class is Serializable, serializing an instance needs
 * the value in each non-null field to be serializable as well.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic.bean;

import com.quadevio.guanjiaxiaomei.data.entitys.base.HomeMobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailExtra;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SubmitIntentVO implements Serializable{
    public String title;                    //标题
    public String hint;                     //指引
    public String postUrl;                  //上传地址
    public int inputMaxSize;                //输入最大可数
    public boolean hasDirectSubmit;         //是否直接提交
    public boolean hasMustPic;              // 必填项
    public boolean hasMustText = false;     //必须输入文字
    public boolean hasOnlyCamera = false;   //只允许用相机
    public boolean hasMustPerosn;
    public long bizId;
    public String bizType;
    public String fromType;
    public DraftTaskVO mDraftTaskVO;
    public HomeMobileVO mHomeMobile;
    public HashMap<String, String> postParams;
    public boolean hasVoiceInput = false;                  //能否语音输入
    /**
     * Defaults to an empty string rather than null, unlike the other String fields, which stay
     * null until set.
     */
    public String operateType = "";
    public boolean hasGetLocation = false;             //是否获取位置信息
    public List<CheckItemVO> checkItemList;

    public String buttonRightText;
    public String labelHintText;
    public TaskDetailExtra mExtraData;

    /**
     * Leaves every field at its default: booleans false, inputMaxSize and bizId zero, operateType
     * empty and all other references null.
     */
    public SubmitIntentVO() {
    }

    /**
     *
     * @param title    标题
     * @param hint    指引
     * @param postUrl    提交地址
     * @param inputMaxSize    文字最多输入数
     * @param hasMustPic    是否有必选项图
     * @param bizType    bizType
     * @param bizId    bizId
     * @param fromType    fromType
     */
    public SubmitIntentVO(String title, String hint, String postUrl,
                          int inputMaxSize, boolean hasMustPic,
                          String bizType, long bizId, String fromType) {
        this.title = title;
        this.hint = hint;
        this.postUrl = postUrl;
        this.inputMaxSize = inputMaxSize;
        // Always cleared here, so any caller wanting direct submit has to set it after
        // construction; the remaining flags keep their field defaults.
        this.hasDirectSubmit = false;
        this.hasMustPic = hasMustPic;
        this.bizId = bizId;
        this.bizType = bizType;
        this.fromType = fromType;
    }
}
