/*
 * Gives the app typed Glide entry points by casting the request managers Glide returns to
 * GlideRequests.
 */
package com.cyravio.camera;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point for the app's Glide requests. The request managers Glide builds are GlideRequests
 * (see com.bumptech.glide.GeneratedRequestManagerFactory), so the casts below hold.
 */
public final class GlideApp {
  /**
   * Private, so the class only serves its static methods.
   */
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // If Glide were set up without the generated factory, this cast would throw
    // ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with(Fragment)
   */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
