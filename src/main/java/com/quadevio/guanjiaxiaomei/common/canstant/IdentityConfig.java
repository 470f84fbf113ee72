package com.quadevio.guanjiaxiaomei.common.canstant;

/**
 * The staff's job types (LoginVO.roleGroupType, kept as LoginUtils.getJobType()).
 */
public enum IdentityConfig {
    /**
     * The server sends these ints, 1 to 3; use getValue(), not ordinal(), which runs 0 to 2.
     */
    MANAGER(1), SERVICE(2), STAFF(3);

    private final int value;

    IdentityConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
