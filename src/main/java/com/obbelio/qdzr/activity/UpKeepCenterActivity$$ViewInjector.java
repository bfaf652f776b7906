/*
 * Binds fourteen views of the UpKeepCenterActivity layout to the activity's fields and sends
 * clicks on six of them to its single OnClick method. inject looks up each id in the given source
 * through ButterKnife's Finder, casts the view to the field's type and assigns it. reset later
 * sets the same fields back to null. The ids, field names and field types here must match the
 * @InjectView declarations in the activity.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

/**
 * The type is bounded to the activity and its subclasses. The fields are assigned directly, so
 * they must stay visible to this package and cannot be made private.
 */
public class UpKeepCenterActivity$$ViewInjector<T extends UpKeepCenterActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field description twice. findRequiredView uses it in its error
        // when the id is missing, and castView uses it when the view is not of the expected type.
        target.mainListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.main_listview, "field 'mainListview'"), R.id.main_listview, "field 'mainListview'");
        target.tvKilo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.upKeep_Kill, "field 'tvKilo'"), R.id.upKeep_Kill, "field 'tvKilo'");
        // A clickable view is found once and kept in a local variable, so the same instance
        // receives both the field assignment and the listener.
        View view = (View) finder.findRequiredView(source, R.id.upKeep_Paint, "field 'tvPaint' and method 'OnClick'");
        target.tvPaint = (TextView) finder.castView(view, R.id.upKeep_Paint, "field 'tvPaint'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same OnClick, which tells the views apart by
                // v.getId().
                target.OnClick(v);
            }
        });
        target.ed_upKeepEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_upKeepEdit, "field 'ed_upKeepEdit'"), R.id.ed_upKeepEdit, "field 'ed_upKeepEdit'");
        View view2 = (View) finder.findRequiredView(source, R.id.btn_Save, "field 'btnSave' and method 'OnClick'");
        target.btnSave = (Button) finder.castView(view2, R.id.btn_Save, "field 'btnSave'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvNextTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTimeOrKilo, "field 'tvNextTime'"), R.id.tvTimeOrKilo, "field 'tvNextTime'");
        View view3 = (View) finder.findRequiredView(source, R.id.rel_biao, "field 'relBiao' and method 'OnClick'");
        target.relBiao = (RelativeLayout) finder.castView(view3, R.id.rel_biao, "field 'relBiao'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.rel_nianjian, "field 'relNianjian' and method 'OnClick'");
        target.relNianjian = (RelativeLayout) finder.castView(view4, R.id.rel_nianjian, "field 'relNianjian'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.rel_baoxian, "field 'relBaoxian' and method 'OnClick'");
        target.relBaoxian = (RelativeLayout) finder.castView(view5, R.id.rel_baoxian, "field 'relBaoxian'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'"), R.id.tv_month, "field 'tvMonth'");
        target.tvBaoxian = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_baoxian, "field 'tvBaoxian'"), R.id.tv_baoxian, "field 'tvBaoxian'");
        View view6 = (View) finder.findRequiredView(source, R.id.img_upkeep_addlist, "field 'imgAddList' and method 'OnClick'");
        target.imgAddList = (ImageView) finder.castView(view6, R.id.img_upkeep_addlist, "field 'imgAddList'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvNoData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upkeep_nodata, "field 'mTvNoData'"), R.id.tv_upkeep_nodata, "field 'mTvNoData'");
        // textView57 is bound as tvRes, which the save branch of OnClick uses only as a focus
        // target.
        target.tvRes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView57, "field 'tvRes'"), R.id.textView57, "field 'tvRes'");
    }

    @Override
    public void reset(T target) {
        // Nulls exactly the fourteen fields that inject assigned. The listeners stay attached to
        // the views themselves.
        target.mainListview = null;
        target.tvKilo = null;
        target.tvPaint = null;
        target.ed_upKeepEdit = null;
        target.btnSave = null;
        target.tvNextTime = null;
        target.relBiao = null;
        target.relNianjian = null;
        target.relBaoxian = null;
        target.tvMonth = null;
        target.tvBaoxian = null;
        target.imgAddList = null;
        target.mTvNoData = null;
        target.tvRes = null;
    }
}
