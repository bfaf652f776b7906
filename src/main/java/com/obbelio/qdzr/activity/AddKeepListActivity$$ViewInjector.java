/*
 * Connects an AddKeepListActivity to its layout: inject looks up each view by resource id, casts
 * it to the field's type and stores it on the target, and reset sets the same fields back to null.
 * Six of the views also get a click listener, and every listener calls the one target.onClick,
 * which tells them apart by view id. inject has to run after the activity's layout exists, because
 * findRequiredView fails when an id is missing from source, and the description string names the
 * field or method in that error.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.view.LabelLayout;

public class AddKeepListActivity$$ViewInjector<T extends AddKeepListActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Each label TextView is found and cast in one expression. For each edit field and for the
     * submit layout, the view is found once and kept in a local, so the same object is cast into
     * the field and then given its listener.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvAddKeepLicheng = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_keep_licheng, "field 'tvAddKeepLicheng'"), R.id.tv_add_keep_licheng, "field 'tvAddKeepLicheng'");
      // The description mentions both the field and the onClick method, because a missing view
      // breaks both bindings.
      View lichengView = (View) finder.findRequiredView(source, R.id.edit_keep_licheng, "field 'editKeepLicheng' and method 'onClick'");
      target.editKeepLicheng = ((EditText) finder.castView(lichengView, R.id.edit_keep_licheng, "field 'editKeepLicheng'"));
      // ButterKnife's DebouncingOnClickListener passes a tap on to doClick and filters out rapid
      // repeat taps, so one quick double tap does not run the handler twice.
      lichengView.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View view)
        {
          // Each of these listeners forwards to the same onClick, so any new clickable view needs
          // its id added to the switch in the activity as well as a listener here.
          target.onClick(view);
        }
      });
      target.tvAddKeepShijian = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_add_keep_shijian, "field 'tvAddKeepShijian'"), R.id.tv_add_keep_shijian, "field 'tvAddKeepShijian'"));
      View shijianView = (View)finder.findRequiredView(source, R.id.edit_keep_shijian, "field 'editKeepShijian' and method 'onClick'");
      target.editKeepShijian = ((EditText)finder.castView(shijianView, R.id.edit_keep_shijian, "field 'editKeepShijian'"));
      shijianView.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
      target.tvAddKeepHuafei = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_add_keep_huafei, "field 'tvAddKeepHuafei'"), R.id.tv_add_keep_huafei, "field 'tvAddKeepHuafei'"));
      View huafeiView = (View)finder.findRequiredView(source, R.id.edit_keep_huafei, "field 'editKeepHuafei' and method 'onClick'");
      target.editKeepHuafei = ((EditText)finder.castView(huafeiView, R.id.edit_keep_huafei, "field 'editKeepHuafei'"));
      huafeiView.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
      target.tvAddKeepDidian = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_add_keep_didian, "field 'tvAddKeepDidian'"), R.id.tv_add_keep_didian, "field 'tvAddKeepDidian'"));
      View didianView = (View)finder.findRequiredView(source, R.id.edit_keep_didian, "field 'editKeepDidian' and method 'onClick'");
      target.editKeepDidian = ((EditText)finder.castView(didianView, R.id.edit_keep_didian, "field 'editKeepDidian'"));
      didianView.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
      target.tvAddKeepXiangmu = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_add_keep_xiangmu, "field 'tvAddKeepXiangmu'"), R.id.tv_add_keep_xiangmu, "field 'tvAddKeepXiangmu'"));
      View xiangmuView = (View)finder.findRequiredView(source, R.id.edit_keep_xiangmu, "field 'editKeepXiangmu' and method 'onClick'");
      target.editKeepXiangmu = ((EditText)finder.castView(xiangmuView, R.id.edit_keep_xiangmu, "field 'editKeepXiangmu'"));
      xiangmuView.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
      // The submit layout has no label partner, unlike the five edit fields above.
      View tijiaoView = (View)finder.findRequiredView(source, R.id.lin_keep_tijiao, "field 'linKeepTijiao' and method 'onClick'");
      target.linKeepTijiao = ((LinearLayout)finder.castView(tijiaoView, R.id.lin_keep_tijiao, "field 'linKeepTijiao'"));
      tijiaoView.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
      // mLabelLayout gets no listener of its own; the activity fills it with child views at
      // runtime, and those children carry their own listeners.
      target.mLabelLayout = ((LabelLayout)finder.castView((View)finder.findRequiredView(source, R.id.flow_keep_xiangmu, "field 'mLabelLayout'"), R.id.flow_keep_xiangmu, "field 'mLabelLayout'"));
    }

    /**
     * Clears every field that inject set, in the same order. The click listeners stay attached to
     * the views themselves.
     */
    public void reset(T target)
    {
        target.tvAddKeepLicheng = null;
        target.editKeepLicheng = null;
        target.tvAddKeepShijian = null;
        target.editKeepShijian = null;
        target.tvAddKeepHuafei = null;
        target.editKeepHuafei = null;
      target.tvAddKeepDidian = null;
      target.editKeepDidian = null;
      target.tvAddKeepXiangmu = null;
      target.editKeepXiangmu = null;
      target.linKeepTijiao = null;
      target.mLabelLayout = null;
    }
}
