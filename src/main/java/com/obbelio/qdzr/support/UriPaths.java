/*
 * Declares an empty interface with no constants or methods.
 */
package com.obbelio.qdzr.support;

public interface UriPaths
{
}
