package com.obbelio.qdzr.bean;

/**
 * 与 UpDate 相同的修改驾照请求体（AddDriverLicenseActivity 使用）
 */
public class UpDateBean extends UpDate {
}
