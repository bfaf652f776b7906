/*
 * Binds the detail screen's widgets onto a CarDaiBanDetailsActivity and clears them again. inject
 * finds each of eighteen resource ids in source through the ButterKnife Finder. It casts each
 * found view to the widget type of the matching field and assigns it on the target. reset sets the
 * same eighteen fields back to null. inject needs the layout holding these ids to be in place, and
 * reset drops the view references once they are no longer needed.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class CarDaiBanDetailsActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.CarDaiBanDetailsActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, so a missing id stops binding with an exception whose
     * message carries the quoted field description. castView then fails if the view is not of the
     * expected widget class. Fields assigned before the failing line stay set.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The field name and the resource id differ here: btnOrderCal is bound to
        // R.id.btnOrderCancle, and the quoted description names the field, not the id.
        target.btnOrderCal = (android.widget.Button) finder.castView((View) finder.findRequiredView(source, R.id.btnOrderCancle, "field 'btnOrderCal'"), R.id.btnOrderCancle, "field 'btnOrderCal'");
        target.orderTopLabel = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderTopLabel, "field 'orderTopLabel'"), R.id.orderTopLabel, "field 'orderTopLabel'");
        // Several fields are bound to ids with unrelated names: down here, and tvName and tvPhone
        // below to textView47 and textView49. Renaming either side must be matched in both the
        // layout and the activity.
        target.down = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeLayout11, "field 'down'"), R.id.relativeLayout11, "field 'down'");
        target.tvHe = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHe, "field 'tvHe'"), R.id.tvHe, "field 'tvHe'");
        target.tvHeji = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvheji, "field 'tvHeji'"), R.id.tvheji, "field 'tvHeji'");
        target.tvFuwufei = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvfuwufei, "field 'tvFuwufei'"), R.id.tvfuwufei, "field 'tvFuwufei'");
        target.btnPayDown = (android.widget.Button) finder.castView((View) finder.findRequiredView(source, R.id.btnPayDown, "field 'btnPayDown'"), R.id.btnPayDown, "field 'btnPayDown'");
        target.tvName = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView47, "field 'tvName'"), R.id.textView47, "field 'tvName'");
        target.tvPhone = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView49, "field 'tvPhone'"), R.id.textView49, "field 'tvPhone'");
        target.rltydetail = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rltydetail, "field 'rltydetail'"), R.id.rltydetail, "field 'rltydetail'");
        target.tvdetails = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvdetails, "field 'tvdetails'"), R.id.tvdetails, "field 'tvdetails'");
        target.img1 = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
        target.img2 = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
        target.img3 = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img3, "field 'img3'"), R.id.img3, "field 'img3'");
        target.img4 = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img4, "field 'img4'"), R.id.img4, "field 'img4'");
        target.tvOrderID = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderID, "field 'tvOrderID'"), R.id.orderID, "field 'tvOrderID'");
        target.layotgroupImg = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layotgroupImg, "field 'layotgroupImg'"), R.id.layotgroupImg, "field 'layotgroupImg'");
        target.layo = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layo, "field 'layo'"), R.id.layo, "field 'layo'");
    }

    /**
     * Clears exactly the fields inject assigns, in the same order, so each new binding above needs
     * a matching null here.
     */
    @Override public void reset(T target) {
        target.btnOrderCal = null;
        target.orderTopLabel = null;
        target.down = null;
        target.tvHe = null;
        target.tvHeji = null;
        target.tvFuwufei = null;
        target.btnPayDown = null;
        target.tvName = null;
        target.tvPhone = null;
        target.rltydetail = null;
        target.tvdetails = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.tvOrderID = null;
        target.layotgroupImg = null;
        target.layo = null;
    }
}
