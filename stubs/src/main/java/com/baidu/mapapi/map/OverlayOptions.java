/*
 * Stand-in for the Baidu map SDK's overlay description (dot, line or text).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
