/*
 * Groups bill details under one pay-cost rule: the rule's name, whether it is checked, and the
 * BillByPayCostRuleDTO rows that belong to it.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class BillByPayCostRuleObject {

    private String payCostRuleName;
    /**
     * Starts false. The accessors are named isCheck and setCheck, so bean introspection sees a
     * property called check, not isCheck.
     */
    private boolean isCheck;
    private List<BillByPayCostRuleDTO> feeDetailByPayCostRule;


    public String getPayCostRuleName() {
        return payCostRuleName;
    }

    public void setPayCostRuleName(String payCostRuleName) {
        this.payCostRuleName = payCostRuleName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<BillByPayCostRuleDTO> getFeeDetailByPayCostRule() {
        return feeDetailByPayCostRule;
    }

    public void setFeeDetailByPayCostRule(List<BillByPayCostRuleDTO> feeDetailByPayCostRule) {
        this.feeDetailByPayCostRule = feeDetailByPayCostRule;
    }
}
