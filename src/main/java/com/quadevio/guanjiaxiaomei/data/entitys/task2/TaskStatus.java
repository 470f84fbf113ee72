/*
 * Serves as a tab entry. Its title joins statusStr and count, and it reports icon 0 for both the
 * selected and unselected states.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import com.quadevio.guanjiaxiaomei.view.tablayout.listener.CustomTabEntity;

import java.io.Serializable;

public class TaskStatus implements CustomTabEntity, Serializable {
    public String statusStr;
    public int count;
    public String statusCode;

    @Override
    public String getTabTitle() {
        // Concatenates with no separator: statusStr "Open" and count 3 give "Open3", and a null
        // statusStr gives "null3".
        return statusStr + count;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
