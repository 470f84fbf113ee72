/*
 * Splits RepairTask entries into two lists, indoor and outdoor, and either stays null until
 * assigned.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.util.List;

public class RepairType {
    public List<RepairTask> indoor;
    public List<RepairTask> outdoor;
}
