/*
 * Binds the four view fields of AddDriverLicenseActivity to layout views by resource id, and
 * clears them again. inject has to run before any of those fields is read, and reset returns them
 * to null.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class AddDriverLicenseActivity$$ViewInjector<T extends AddDriverLicenseActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup uses findRequiredView, which fails with an error naming the quoted field when
    // the id is absent from the source. castView then checks the found view against the field's
    // type.
    target.editAddlicenseJiashizheng = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_addlicense_jiashizheng, "field 'editAddlicenseJiashizheng'"), R.id.edit_addlicense_jiashizheng, "field 'editAddlicenseJiashizheng'"));
    target.editAddlicenseDangan = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_addlicense_dangan, "field 'editAddlicenseDangan'"), R.id.edit_addlicense_dangan, "field 'editAddlicenseDangan'"));
    target.btnAddlincenseXiugai = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_addlincense_xiugai, "field 'btnAddlincenseXiugai'"), R.id.btn_addlincense_xiugai, "field 'btnAddlincenseXiugai'"));
    target.btnAddlincenseDelete = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_addlincense_delete, "field 'btnAddlincenseDelete'"), R.id.btn_addlincense_delete, "field 'btnAddlincenseDelete'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.editAddlicenseJiashizheng = null;
    target.editAddlicenseDangan = null;
    target.btnAddlincenseXiugai = null;
    target.btnAddlincenseDelete = null;
  }
}
