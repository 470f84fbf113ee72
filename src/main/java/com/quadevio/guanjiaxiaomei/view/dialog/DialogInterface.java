/*
 * Callbacks from DialogConfirm: a cancel tap, and a confirm carrying the parsed server reply.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import org.json.JSONObject;

public interface DialogInterface {
	public void cancle();

	public void comfirm(JSONObject object);
}
