package app.image.request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Receives the outcome of a load request.
 *
 * @param <R> The type of the loaded resource.
 */
public interface RequestListener<R> {

  /**
   * Called when a load fails.
   *
   * @param e        The failure, or null if none was given.
   */
  boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R>
      target, boolean isFirstResource);

  /**
   * Called when a resource has been loaded.
   *
   * @param resource The loaded resource.
   * @param isFirstResource True if this is the first resource loaded for this model.
   */
  boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
      boolean isFirstResource);
}
