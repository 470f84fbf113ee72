/*
 * Stand-in for the Baidu map SDK's change of map status: a new zoom level, a new status, or both.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final MapStatus status;
    private final Float zoom;

    MapStatusUpdate(MapStatus status, Float zoom) {
        this.status = status;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus(current.target, zoom);
    }
}
