/*
 * Supplies Glide's app module: no manifest modules, no exclusions, and a request manager factory
 * that makes every manager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide looks up by name at start. It adds no options or components; it only hands
 * Glide the factory that builds the app's GlideRequests (what GlideApp.with casts to).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The context is not used.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Returning false keeps Glide from also loading modules declared in the manifest.
    return false;
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
