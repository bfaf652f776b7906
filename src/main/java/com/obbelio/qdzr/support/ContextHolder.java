/*
 * Stores the Context passed to its constructor in a private field.
 */
package com.obbelio.qdzr.support;

import android.content.Context;

public class ContextHolder
{
  private Context context;

  public ContextHolder(Context context)
  {
    this.context = context;
  }
}
