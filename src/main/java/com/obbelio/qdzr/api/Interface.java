/*
 * Holds the request addresses the app sends to its backend, grouped by feature. Most are AppHead
 * plus an api path plus a key query parameter, and callers append their own parameters. Each value
 * is a static final String built only from literals and other such constants, so it is a
 * compile-time constant that Java copies into every class using it, and changing one means
 * recompiling those classes.
 */
package com.obbelio.qdzr.api;

/**
 * Holds no state or methods, only static string constants.
 */
public class Interface {
		/*主线*/
	       public static final String AppHead = "https://api.service.example/";
	    /* 软件更新 */
	public static final String APIGETLASTVERSION = AppHead + "api/Version/GetLastVersion?appKey=YOUR_APP_KEY&appId=";
	   
	    //车车集合地址
	    public static final String APITIETIAO = "http://web.service.example/policemap/tietiao";
	    /**
	     * Like APITIETIAO above, these are absolute http addresses on another host, built without
	     * AppHead and without any key parameter.
	     */
	    public static final String APIWEIZHANG = "http://web.service.example/policemap/weizhang";
	    public static final String APIJIAOJINGDUI = "http://web.service.example/policemap/index";
	    /* 车品牌 */
	    public static final String APPKEY = "appKey=YOUR_APP_KEY";
	    /**
	     * KEYS uses the parameter name AppKey with its own value, separate from APPKEY, and only
	     * the three DataCenter addresses that follow append it.
	     */
	    public static final String KEYS = "AppKey=YOUR_DATA_CENTER_APP_KEY";
	    /**
	     * Each address ends right after the key, so callers add further parameters starting with
	     * "&"; for example TOPBRANDLIST + "&x=1" yields AppHead +
	     * "api/DataCenter/TopBrandList?AppKey=...&x=1".
	     */
	    public static final String TOPBRANDLIST = AppHead + "api/DataCenter/TopBrandList?" + KEYS;
	    public static final String GETCHILDLIST = AppHead + "api/DataCenter/GetChildListByParentId?" + KEYS;
	    public static final String DOYEARINFO = AppHead + "api/DataCenter/YearInfoListBySeriesID?" + KEYS;
	    //天气
	    public static final String APIWEATHER = AppHead + "api/Weather/GetWeatherByPoint?"+APPKEY;
	    //油价
	    public static final String APIOILPRICE = AppHead + "api/OilInfo/GetFuelPrices?"+APPKEY+"";
	    //加油卡充值
	    public static final String APIPRODUCTSBYCODE = AppHead + "api/OilRecharge/OilRecharge/GetRechargeProductsByCode?"+APPKEY;
	    //消息获取
	    public static final String APIGETALLMESSAGE = AppHead + "api/Message/Message/GetAllMessage?"+APPKEY;
	    public static final String APIGETFUELCARDORDERBYID = AppHead + "api/FuelCard/GetFuelCardOrderById?"+APPKEY;
	    public static final String APIGETCITYLIST = AppHead + "api/MemberCenter/Condition/GetCityConditions?"+APPKEY;
	    //注册登录
	    public static final String APIREGIST = AppHead + "api/membership/Register?"+APPKEY;
	    public static final String APILOGIN = AppHead + "api/membership/AppLogin?"+APPKEY;
	    /**
	     * This and the next address end in "&phoneNumber=", as APIGETLASTVERSION ends in "appId=",
	     * so the caller concatenates the bare value straight onto the string with no separator.
	     */
	    public static final String APIISREGIST = AppHead + "api/membership/IsPhoneNumberExist?"+APPKEY+"&phoneNumber=";
	    public static final String APIISREPASS = AppHead + "api/membership/ResetPasswordByPhone?"+APPKEY+"&phoneNumber=";
	    public static final String APIISUSERNAMEEXIST = AppHead + "api/membership/IsUserNameExist?"+APPKEY;
	    /**
	     * These two fuel card update addresses share an action name but sit under different
	     * controllers, FuelCard and membership, so they reach different server endpoints.
	     */
	    public static final String APIUPDATEFUELCARD = AppHead + "api/FuelCard/UpdateFuelCardByUserName?"+APPKEY;
	    public static final String APIUPDATEFUELCARDBYUSERNAME = AppHead + "api/membership/UpdateFuelCardByUserName?"+APPKEY;
	  //第三方注册登录用户
	    public static final String APITHIRDAPPLOGIN = AppHead + "api/membership/ThirdAppLogin?"+APPKEY;
	    public static final String APITHIRDREGISTER = AppHead + "api/membership/ThirdRegister?"+APPKEY;
	    /**
	     * The SMS code request lives under the Message api path although it is grouped here with
	     * registration and login.
	     */
	    public static final String APIREGISTCODE = AppHead + "api/Message/SMS/GetSmsCode?"+APPKEY;
	    //车辆管理
	    public static final String APIGETUSERVEHICLES = AppHead + "api/Vehicles/GetUserVehicles?"+APPKEY;
	    public static final String APIADDVEHICLE = AppHead + "api/Vehicles/AddVehicle?"+APPKEY;
	    public static final String APIDELETEVEHICLE = AppHead + "api/Vehicles/DeleteVehicle?"+APPKEY;
	    public static final String APIUPDATEVEHICLE = AppHead + "api/Vehicles/UpdateVehicle?"+APPKEY;
	    // 加油卡管理
	    public static final String APIADDFUELCARD = AppHead + "api/FuelCard/AddFuelCard?"+APPKEY;
	    public static final String APIDELETEFUELCARD = AppHead + "api/FuelCard/DeleteFuelCard?"+APPKEY;
	    // 用户车辆加油卡
	    public static final String APIGETUSERFUELCARDS = AppHead + "api/FuelCard/GetUserFuelCards?"+APPKEY;
	    public static final String APIGETUSERFUELCARDORDERS = AppHead + "api/FuelCard/GetUserFuelCardOrders?"+APPKEY;
	    // 修改加油卡订单状态
	    public static final String APIMODIFYFUELCARDORDERSTATE = AppHead + "api/FuelCard/ModifyFuelCardOrderState?"+APPKEY;
	  //获取违章
	    public static final String APIGETVIOLATIONGENERAL = AppHead + "api/Violation/GetViolationGeneral?"+APPKEY;
	    public static final String APICHECKCARINFO = AppHead + "api/Violation/CheckCarInfo?"+APPKEY;
	    public static final String APICHECKVIOLATIONS = AppHead + "api/Violation/CheckViolations?"+APPKEY;
	  //反馈意见
	    public static final String APIADDSUGGEST = AppHead + "api/Suggest/AddSuggest?"+APPKEY;
}
