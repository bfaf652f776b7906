/*
 * Empty Serializable type with no fields, so it carries no data.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
}
