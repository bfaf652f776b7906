/*
 * Maps a Uri to a loader result by its scheme. The file, content and android.resource schemes go
 * to the two abstract a methods: the path overload is used when a_2.a accepts the URI, with the
 * path taken from a_2.b, and the Uri overload otherwise. The http and https schemes go to the
 * wrapped loader, which receives a d built from the full URI string. Any other scheme, or a web
 * scheme with no wrapped loader, returns null.
 */
package com.bumptech.glide.load.b;

import android.content.Context;
import android.net.Uri;

public abstract class q_2<T>
  implements l<Uri, T>
{
  private final Context a;
  private final l<d, T> b;

  public q_2(Context context, l<d, T> httpLoader)
  {
    this.a = context;
    this.b = httpLoader;
  }

  private static boolean a(String scheme)
  {
    return ("file".equals(scheme)) || ("content".equals(scheme)) || ("android.resource".equals(scheme));
  }

  protected abstract com.bumptech.glide.load.a.c<T> a(Context context, String path);

  protected abstract com.bumptech.glide.load.a.c<T> a(Context context, Uri uri);

  @Override
  public final com.bumptech.glide.load.a.c<T> a(Uri uri, int width, int height)
  {
    String scheme = uri.getScheme();
    if (a(scheme))
    {
      if (a_2.a(uri))
      {
        String path = a_2.b(uri);
        return a(this.a, path);
      }
      return a(this.a, uri);
    }
    // Remote schemes are delegated to the wrapped loader, if any
    if ((this.b != null) && (("http".equals(scheme)) || ("https".equals(scheme))))
      return this.b.a(new d(uri.toString()), width, height);
    return null;
  }
}
