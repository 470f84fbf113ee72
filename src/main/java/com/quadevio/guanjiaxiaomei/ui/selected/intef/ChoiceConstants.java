/*
 * Holds string constants that the selection screens can share as keys; declaring them in an
 * interface lets implementing classes use them unqualified.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.intef;

public interface ChoiceConstants {

    String HEAD_IMG = "head_img";
    String JOB_NAME = "job_name";
    String IDS = "ids";
    String NAMES = "names";
    String ALL = "all";

    String DONE_PATROL = "donePatrol";
    String CAN_BE_BONUS_POINTS = "attrCanBeBonusPoints";
    String CAN_BE_COMPLAINT_PRAISE = "attrCanBeComplaintPraise";
    String CAN_BE_REPAIR_TASK = "attrCanBeRepairTask";
    String CAN_CHANGE_ZONE = "attrCanChangeZone";


}
