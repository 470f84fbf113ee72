/*
 * Batch status payload: two lists of meter entries, done and not, plus an int isFinished.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy;

import java.util.List;

public class BatchStateEntity {

    public List<EnergyTableInDetailDTO> done;

    public int isFinished;
    public List<EnergyTableInDetailDTO> not;

    /**
     * Non-static inner class, so each instance carries a reference to an enclosing
     * BatchStateEntity. Its Byte fields are nullable.
     */
    public class EnergyTableInDetailDTO {

        public String beforeNum;
        public String beforeTime;
        public Byte hasInput;
        public String inputNum;
        public Byte canInput;

        public String kind;
        public String kindText;

        public String name;
        /**
         * {"text":"进水","id":"wat_in","multiple":1}
         */
        public String type;
        public String typeText;

        public String estateName;
        public Integer tableId;
        public String thisTime;
        public Byte canModify;
        public Byte tableIsStopped;

        public String thisNum;
    }
}
