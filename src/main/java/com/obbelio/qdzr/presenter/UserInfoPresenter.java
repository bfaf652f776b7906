/*
 * Requests the city list from a CityListLoader and passes the raw response string to the view
 * given at construction, skipping delivery when that view is null.
 */
package com.obbelio.qdzr.presenter;

import com.obbelio.qdzr.base.BasePresenter;
import com.obbelio.qdzr.contract.CarWuCityView;
import com.obbelio.qdzr.contract.CityListCallback;
import com.obbelio.qdzr.contract.CityListSource;
import com.obbelio.qdzr.modelimpl.CityListLoader;

public class UserInfoPresenter extends BasePresenter<CarWuCityView> {

    private CarWuCityView view;
    private CityListSource model;

    public UserInfoPresenter(CarWuCityView view) {
        this.view = view;
        model = new CityListLoader();
    }

    public void loadData(){
        model.requestCityList(new CityListCallback() {
            @Override
            public void onResult(String responseDes) {
                // The view field is only set in the constructor, so this check only skips delivery
                // when a null view was passed there.
                if (null!=view){
                    view.showCityList(responseDes);
                }
            }
        });
    }
}
