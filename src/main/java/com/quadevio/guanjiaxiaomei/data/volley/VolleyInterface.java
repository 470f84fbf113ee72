/*
 * Adapts Volley's success and error listeners into two abstract methods, onMySuccess and
 * onMyError, that each anonymous subclass fills in per request. Both listeners are built once in
 * the constructor, and the getters hand the same instances to a Volley request. The one-argument
 * constructor shows a short network-check toast before forwarding an error; the two-argument one
 * forwards errors without it.
 */
package com.quadevio.guanjiaxiaomei.data.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 建立一个接口，将接口用于activity中的回调方法
 * 
 * 
 */
public abstract class VolleyInterface {
	
	private Context cxt;
	private Response.Listener<String> listener;
	private Response.ErrorListener errorListener;
	
	public VolleyInterface(Context cxt){
		this.cxt=cxt;
		// Building the listeners here means the getters return the same objects for the whole life
		// of this instance.
		this.listener=responseListener();//new listener
		this.errorListener=errorListener();
	}
	// 不弹出网络错误提示，只回调onMyError
	public VolleyInterface(Context cxt,boolean repeatError){
		this.cxt=cxt;
		this.listener=responseListener();//new listener
		// Choosing this overload is what picks the toast-free error listener.
		this.errorListener=errorListener2();
	}

	public Response.Listener<String> getListener(){

		return listener;
	}
	public Response.ErrorListener getErrorListener(){
		return errorListener;
	}
	private Response.Listener<String> responseListener() {
		// 创建响应监听器  
		listener = new Response.Listener<String>() {
			// 描写叙述请求成功  
			@Override
			public void onResponse(String response) {
				onMySuccess(response);
			}
		};
		return listener;
	}

	private Response.ErrorListener errorListener() {
		errorListener = new Response.ErrorListener() {
			// 请求出错 

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only a NullPointerException from the toast or from onMyError is caught and
				// logged; any other exception is not caught here.
				try {
					// The toast text is read through cxt, so this line needs a non-null Context.
					T.showShort(cxt.getString(R.string.txt_checkNet));
					onMyError(error);
					
				} catch (NullPointerException e) {
					//空指针源不明
					L.e(e.toString());
				}

			}
		};
		return errorListener;
	}

	private Response.ErrorListener errorListener2() {
		errorListener = new Response.ErrorListener() {
			// 请求出错 

			@Override
			public void onErrorResponse(VolleyError error) {
				onMyError(error);
			}
		};
		return errorListener;
	}
	public abstract void onMySuccess(String result);
	public abstract void onMyError(VolleyError error);
}
