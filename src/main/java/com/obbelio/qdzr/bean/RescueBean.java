package com.obbelio.qdzr.bean;

/**
 * 救援公司（RescueCompany/GetRescueCompanyList）：与品牌售后公司同样的 Id、Name、PhoneNumber、Discrib
 */
public class RescueBean extends BrandBean {
}
