/*
 * Binds the order-details screen's widgets to the fields of DingDanDetailsActivity and clears them
 * again. inject looks up each required view in source by its resource id, casts it to the field's
 * widget type and stores it on the target. reset nulls exactly the same eighteen fields, so the
 * two methods must be kept in step whenever a field is added or removed. The quoted text passed
 * with each lookup names the field and is used in Butter Knife's error message when the view is
 * missing or has the wrong type.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * T is bound to DingDanDetailsActivity so the generated code can write its package-private view
 * fields directly; the fields must therefore not be made private.
 */
public class DingDanDetailsActivity$$ViewInjector<T extends DingDanDetailsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if source holds no view with this id, and castView throws if the
        // found view is not a TextView, so a layout without fukuan_money2 fails here rather than
        // later on use.
        target.fukuanMoney = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.fukuan_money2, "field 'fukuanMoney'"),
                R.id.fukuan_money2, "field 'fukuanMoney'");

        target.paymentCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.payment_city2,
                "field 'paymentCity'"), R.id.payment_city2, "field 'paymentCity'");

        target.paymentMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.payment_money2,
                "field 'paymentMoney'"), R.id.payment_money2, "field 'paymentMoney'");

        target.paymentTime = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.payment_time2, "field 'paymentTime'"),
                R.id.payment_time2, "field 'paymentTime'");

        target.paymentPhone = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.payment_phone2, "field 'paymentPhone'"),
                R.id.payment_phone2, "field 'paymentPhone'");

        target.payBianhao = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.payment_bianhao2, "field 'payBianhao'"),
                R.id.payment_bianhao2, "field 'payBianhao'");

        target.payZhina = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.zhina_fee2, "field 'payZhina'"),
                R.id.zhina_fee2, "field 'payZhina'");
        target.fuwuFee = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.fuwu_fee2, "field 'fuwuFee'"),
                R.id.fuwu_fee2, "field 'fuwuFee'");

        // The only ImageView in the set; it receives the decision photo that the activity loads at
        // the end of initData.
        target.payImageView = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.payment_photo2, "field 'payImageView'"),
                R.id.payment_photo2, "field 'payImageView'");
        // relativeLayout17 and relativeLayout19 are the coloured header and status panels whose
        // visibility and background the activity switches per order state.
        target.relTop = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView
                        (source, R.id.relativeLayout17, "field 'relTop'"),
                R.id.relativeLayout17, "field 'relTop'");
        target.relDaishenhe = (RelativeLayout) finder.castView
                ((View) finder
                        .findRequiredView(source, R.id.relativeLayout19, "field 'relDaishenhe'"),
                        R.id.relativeLayout19, "field 'relDaishenhe'");
        // The field name and the id differ here (tvStatus and tvDaifukuan), so renaming either
        // side means editing both this lookup and the field's annotation.
        target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                        .tvDaifukuan,
                "field 'tvStatus'"), R.id.tvDaifukuan, "field 'tvStatus'");
        target.tvContent2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                        .tvContent2,
                "field 'tvContent2'"), R.id.tvContent2, "field 'tvContent2'");
        target.tvLeftDD = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                        .tvLeftzhuangtai,
                "field 'tvLeftDD'"), R.id.tvLeftzhuangtai, "field 'tvLeftDD'");
        // The two action buttons; their text, visibility and click handlers are all set by the
        // activity, not by the layout.
        target.tv_confirm_queren2 = (TextView) finder.castView((View) finder.findRequiredView
                        (source, R.id.tv_confirm_queren2, "field 'tv_confirm_queren2'"),
                R.id.tv_confirm_queren2, "field 'tv_confirm_queren2'");
        target.tv_cancle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                        .tv_cancle,
                "field 'tv_cancle'"), R.id.tv_cancle, "field 'tv_cancle'");

        // This label switches between the decision-number caption and the plate-number caption,
        // paired with payBianhao below it.
        target.orderAndCarNumber = (TextView) finder.castView
                ((View) finder.findRequiredView(source, R.id.orderAndCarNumber, "field " +
                                "'orderAndCarNumber'"),
                        R.id.orderAndCarNumber, "field 'orderAndCarNumber'");
        target.relatDingdanDetailPhoto = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.relatDingdanDetailPhoto,
                        "field 'relatDingdanDetailPhoto'"), R.id.relatDingdanDetailPhoto, "field" +
                        " 'relatDingdanDetailPhoto'");
    }

    /**
     * Drops every view reference taken in inject so the activity no longer holds the old view
     * tree.
     */
    @Override
    public void reset(T target) {
        target.fukuanMoney = null;
        target.paymentCity = null;
        target.paymentMoney = null;
        target.paymentTime = null;
        target.paymentPhone = null;
        target.payBianhao = null;
        target.payZhina = null;
        target.fuwuFee = null;
        target.payImageView = null;
        target.relTop = null;
        target.relDaishenhe = null;
        target.tvStatus = null;
        target.tvContent2 = null;
        target.tvLeftDD = null;
        // Button fields are cleared like the rest; a listener that runs after reset would find
        // them null.
        target.tv_confirm_queren2=null;
        target.tv_cancle=null;

        // These last two mirror the last two lookups in inject.
        target.orderAndCarNumber =null;
        target.relatDingdanDetailPhoto =null;

    }
}
