/*
 * Declares string source identifiers for the task centres and for the personal launched, received
 * and history lists.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.inface;

public interface TaskFrom {
    String TASK_CENTER = "TASK_CENTER";
    String SAMPLING = "SAMPLING";
    String WITHOUT_SAMPLING = "WITHOUT_SAMPLING";
    String TASK_MY_LAUNCH = "MY_LAUNCH";
    String TASK_MY_NEED_DO = "MY_NEED_DO";
    String TASK_MY_HISTORY = "MY_HISTORY";
    String POST_THING_CENTER = "POST_THING_CENTER";
    /**
     * TASK_MY_LAUNCH, POST_MY_LAUNCH and MY_LAUNCH all hold MY_LAUNCH, so they cannot be told
     * apart at runtime, and a string switch can use only one of them as a case label.
     */
    String POST_MY_LAUNCH = "MY_LAUNCH";
    String COMPLAIN_CENTER = "COMPLAIN_CENTER";
    String PRAISE_CENTER = "PRAISE_CENTER";
    String REPAIR_CENTER = "REPAIR_CENTER";
    String MY_LAUNCH = "MY_LAUNCH";
    String MY_RECEIVED = "MY_RECEIVED";
    String HIS_RECEIVED = "HIS_RECEIVED";
    String TASK_HIS_TASK = "HIS_TASK";
}
