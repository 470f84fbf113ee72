package com.quadevio.guanjiaxiaomei.data.entitys.monitor;

/**
 * Camera record as sent by the server. The int codes follow the value tables in the field notes
 * below.
 */
public class CameraVO {

    /**
     * resAuths	String
     * 授权信息，可以根据状态码判断authCode{0=观看，1=云台控制，2=录像，3=回放}
     * cameraType	int
     * 摄像机类型{0=小区级摄像机，1=楼栋级摄像机}
     * smartType	String
     * 智能设备类型{doorBell=门口楼栋级门铃，nonDoorBell=非门口楼栋级门铃,businessLight=商铺灯}
     * encoderUuid	String
     * 编码器id（大华）
     * cameraName	String
     * 摄像机名称
     * keyBoardCode	String
     *
     * cameraUuid	String
     * 摄像机id（大华）
     * cameraChannelNum	int
     * 摄像机通道号
     * unitUuid	String
     * 单元id
     * regionUuid	String
     * 小区id
     * orderNum	int
     * 排序位
     * updateTime	int
     * 更新时间
     * onLineStatus	int
     * 在线状态{0=关闭，1=激活}
     * smartSupport	int
     * 是否支持智能化呼叫{0=正常，1=忙线}
     */

    public String resAuths;
    public int cameraType;
    public String smartType;
    public String encoderUuid;
    public String cameraName;
    public String keyBoardCode;
    public String cameraUuid;
    public int cameraChannelNum;
    public String unitUuid;
    public String regionUuid;
    public int orderNum;
    public int updateTime;
    public int onLineStatus;
    public int smartSupport;
}
