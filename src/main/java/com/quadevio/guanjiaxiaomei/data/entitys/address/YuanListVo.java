package com.quadevio.guanjiaxiaomei.data.entitys.address;

import java.io.Serializable;
import java.util.List;

/**
 * 小区的苑: hasZoneBlock 1 when the zone is split into blocks.
 */
public class YuanListVo implements Serializable {
    /**
     * An int flag, not a boolean. Compare it with 1.
     */
    public int hasZoneBlock;
    public List<YuanVo> zoneBlocks;
}
