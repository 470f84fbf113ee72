/*
 * Declares string key constants, grouped by the section comments into tasks, reported matters,
 * return visits, charges, praise and complaints, quality checks, energy and bills. Interface
 * fields are implicitly public static final, so callers read them as FilterKeys.NAME or inherit
 * them by implementing the interface. Most values are the lower-case form of the constant name,
 * but several are not. Code must therefore use the constant and never rebuild a key from its name.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.inface;

public interface FilterKeys {


    //基本
    String TASK_STATUS = "task_status";
    /**
     * Publish and need-by ranges each use a separate START key and END key, not one combined
     * value.
     */
    String TASK_PUB_START = "task_pub_start";
    String TASK_PUB_END = "task_pub_end";
    String TASK_NEED_START = "task_need_start";
    String TASK_NEED_END = "task_need_end";
    String TASK_TYPE = "task_type";
    /**
     * ID and NAME keys come in pairs for publisher, executing department and executor, so each of
     * these selections has two separate entries.
     */
    String TASK_PUBLISH_ID = "task_publish_id";
    String TASK_PUBLISH_NAME = "task_publish_name";
    String TASK_EXE_DEPART_ID = "task_exe_depart_id";
    String TASK_EXE_DEPART_NAME = "task_exe_depart_name";
    String TASK_EXE_ID = "task_exe_id";
    String TASK_EXE_NAME = "task_exe_name";


    //高级
    String TASK_SAMP_STATUS = "task_samp_status";
    String TASK_SAMP_RESULT = "task_samp_result";
    String TASK_QUALIFIED = "task_qualified";
    String TASK_HAS_URGENT = "task_has_urgent";
    String TASK_CONTENT = "task_content";


    //报事基本
    String POST_STATUS = "post_status";
    String POST_PUB_START = "post_pub_start";
    String POST_PUB_END = "post_pub_end";
    String POST_TYPE = "post_type";
    String POST_PUBLISH_ID = "post_publish_id";
    String POST_PUBLISH_NAME = "post_publish_name";
    String POST_FOLLOW_ID = "post_follow_id";
    String POST_FOLLOW_NAME = "post_follow_name";
    //高级
    String POST_RETURN_STATUS = "post_return_status";
    String POST_RETURN_RESULT = "post_return_result";
    String POST_QUALIFIED = "post_qualified";
    String POST_CONTENT = "post_content";


    //回访
    String RETURN_TYPE = "return_type";
    String RETURN_STATUS = "return_status";
    String RETURN_RESULT = "return_result";
    String RETURN_PHONE = "return_phone";
    String RETURN_HOUSE_NAME = "return_house_name";
    String RETURN_HOUSE_ID = "return_house_id";
    String RETURN_HAS_PHONE = "return_has_phone";
    String RETURN_HAS_APPR = "return_has_appr";


    //缴费
    String CHARGE_PRO_NAME = "charge_product_name";
    String CHARGE_PRO_ID = "charge_pro_id";
    String CHARGE_START = "charge_start";
    String CHARGE_END = "charge_end";
    String CHARGE_HOUSE_NAME = "charge_house_name";
    String CHARGE_HOUSE_NUM = "charge_house_num";
    String CHARGE_STORE_NAME = "charge_store_name";
    String CHARGE_STORE_NUM = "charge_store_num";
    String CHARGE_TYPE = "charge_type";
    String CHARGE_INVOICE_NUM = "charge_invoice_num";
    String CHARGE_RECEIPT_NUM = "charge_receipt_num";
    String CHARGE_PAYEE_NAME = "charge_payee_name";
    String CHARGE_PAYEE_TYPE = "charge_payee_type";
    String CHARGE_PAYEE_CODE = "charge_payee_code";
    String CHARGE_PAYEE_ID = "charge_payee_id";
    /**
     * CHARGE_HAS_INVOICE_NUM and CHARGE_HAS_RECEIPT_NUM map to charge_has_invoice and
     * charge_has_receipt, without the num suffix that their names carry.
     */
    String CHARGE_HAS_INVOICE_NUM = "charge_has_invoice";
    String CHARGE_HAS_RECEIPT_NUM = "charge_has_receipt";
    String CHARGE_NOTE = "charge_note";
    String CHARGE_PAY_CONTENT = "charge_pay_content";


    //表扬
    String FOLLOW_TYPE = "follow_type";
    String COMP_STATUS = "comp_status";
    String COMP_START = "comp_start";
    String COMP_END = "comp_end";
    String COMP_PERSON_ID = "comp_person_id";
    String COMP_PERSON_NAME = "comp_person_name";
    String COMP_DEPART_ID = "comp_depart_id";
    String COMP_DEPART = "comp_depart";
    String COMP_HOUSE_NAME = "comp_house_name";
    String COMP_HOUSE_ID = "comp_house_id";
    /**
     * The value keeps the returen spelling of the constant name, so any stored or compared key
     * must use that exact text.
     */
    String COMP_RETUREN_STATUS = "comp_returen_status";
    String COMP_CONTENT = "comp_content";
    String COMP_QUALIFIED = "comp_qualified";


    //质检
    String QUALITY_TITLE = "quality_title";
    String QUALITY_PUB_START = "quality_pub_start";
    String QUALITY_PUB_END = "quality_pub_end";
    String QUALITY_PUB_ID = "quality_pub_id";
    /**
     * QUALITY_PUB_NAME and QUALITY_EXE_NAME map to quality_pub and quality_exe, with no name
     * suffix, while their ID partners keep the id suffix.
     */
    String QUALITY_PUB_NAME = "quality_pub";
    String QUALITY_EXE_ID = "quality_exe_id";
    String QUALITY_EXE_NAME = "quality_exe";
    String QUALITY_FULFILL_START = "quality_fulfill_start";
    String QUALITY_FULFILL_END = "quality_fulfill_end";
    String QUALITY_DEPART_ID = "quality_depart_id";
    String QUALITY_DEPART_NAME = "quality_depart_name";
    String QUALITY_CONTENT = "quality_content";


    //能源
    String ENERGY_ZHUTI_ID = "energy_zhuti_id";
    String ENERGY_ZHUTI_NAME = "energy_zhuti_name";
    String ENERGY_WUYE_TYPE_CODE = "energy_wuye_type_code";
    String ENERGY_WUYE_TYPE_NAME = "energy_wuye_type_name";
    String ENERGY_HAS_UNUSUAL = "energy_has_unusual";
    String ENERGY_TAB_NAME = "energy_tab_name";

    //账单
    String RESI_TYPE_ID = "productTypeId";
    String RESI_NAME = "name";
    String RESI_OWED = "owed";
    String RESI_TYPE_NAME = "product_type";
    String RESI_START_TIME = "startTime";
    String RESI_END_TIME = "endTime";

}
