/*
 * Binds SuggestActivity's two edit boxes from the inflated view by id and nulls them in reset, so
 * the activity's injected fields follow its view's lifetime.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obbelio.qdzr.R;

public class SuggestActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.SuggestActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, so a layout without either box
        // stops injection instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.edSuggestPhone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.edSuggestPhone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.edSuggestContent, "field 'edContent'");
        target.edContent = finder.castView(view, R.id.edSuggestContent, "field 'edContent'");
    }

    @Override public void reset(T target) {
        target.edPhone = null;
        target.edContent = null;
    }
}
