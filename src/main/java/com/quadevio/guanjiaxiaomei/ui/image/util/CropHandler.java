/*
 * Callbacks a crop flow uses: it reads crop parameters and the host activity, passes a uri, and
 * reports cropped, failed or cancelled.
 */
package com.quadevio.guanjiaxiaomei.ui.image.util;

import android.app.Activity;
import android.net.Uri;

import com.quadevio.guanjiaxiaomei.ui.image.view.CropParams;

public interface CropHandler {
  public void onPhotoCropped(Uri photoUri);
  
  public CropParams getCropParams();
  
  public Activity getContext();

  public void onCropFailed(String message);

  public void onCropCancel();

  public void setUri(Uri uri);
}
