/*
 * Narrows the return types of RequestOptions to GlideOptions so option chains stay in this type.
 */
package com.cyravio.camera;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose methods return GlideOptions; GlideRequests keeps its default options in
 * this type.
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {

  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // The cast holds because apply returns the options object it was called on.
    return (GlideOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    // super.clone copies through Object.clone, so the copy keeps the GlideOptions class and the
    // cast holds.
    return (GlideOptions) super.clone();
  }
}
