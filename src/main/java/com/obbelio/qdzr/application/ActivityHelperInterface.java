/*
 * Contract for objects that expose their Activity and the AppContext application object.
 */
package com.obbelio.qdzr.application;

import android.app.Activity;

public interface ActivityHelperInterface {

    Activity getActivity();

    AppContext getWMApplication();
}
