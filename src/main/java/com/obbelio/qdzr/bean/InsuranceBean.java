package com.obbelio.qdzr.bean;

/**
 * 保险公司（InsuranceCompany/GetInsuranceCompanyList）：与品牌售后公司同样的 Id、Name、PhoneNumber、Discrib
 */
public class InsuranceBean extends BrandBean {
}
