/*
 * Binds the eight view fields of a LiuChengFragment to views found by id under the given source,
 * and clears them again on reset. Each lookup is required, so a layout lacking any of these ids
 * makes inject fail rather than leave a field null.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class LiuChengFragment$$ViewInjector<T extends LiuChengFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.liuchengTime = finder.castView(finder.findRequiredView(source, R.id.liucheng_time, "field 'liuchengTime'"), R.id.liucheng_time, "field 'liuchengTime'");
    target.liuchengFee = finder.castView(finder.findRequiredView(source, R.id.liucheng_fee, "field 'liuchengFee'"), R.id.liucheng_fee, "field 'liuchengFee'");
    target.listviewLiucheng = finder.castView(finder.findRequiredView(source, R.id.listview_liucheng, "field 'listviewLiucheng'"), R.id.listview_liucheng, "field 'listviewLiucheng'");
    target.relaCarwu = finder.castView(finder.findRequiredView(source, R.id.rela_carwu, "field 'relaCarwu'"), R.id.rela_carwu, "field 'relaCarwu'");
    target.liuchengLin = finder.castView(finder.findRequiredView(source, R.id.liucheng_lin, "field 'liuchengLin'"), R.id.liucheng_lin, "field 'liuchengLin'");
    target.linCosttime = finder.castView(finder.findRequiredView(source, R.id.lin_costtime, "field 'linCosttime'"), R.id.lin_costtime, "field 'linCosttime'");
    target.linCoasfee = finder.castView(finder.findRequiredView(source, R.id.lin_coasfee, "field 'linCoasfee'"), R.id.lin_coasfee, "field 'linCoasfee'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    target.viewLine = finder.findRequiredView(source, R.id.view_costline, "field 'viewLine'");
  }

  /**
   * Nulls every bound field so the target no longer holds the old view hierarchy; inject must run
   * again before the fields are used.
   */
  @Override public void reset(T target) {
    target.liuchengTime = null;
    target.liuchengFee = null;
    target.listviewLiucheng = null;
    target.relaCarwu = null;
    target.liuchengLin = null;
    target.linCosttime = null;
    target.linCoasfee = null;
    target.viewLine = null;
  }
}
