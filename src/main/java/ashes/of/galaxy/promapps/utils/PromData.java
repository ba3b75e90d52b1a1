/*
 * Keeps the promoted apps in one static list, which the promotion screen reads directly.
 */
package ashes.of.galaxy.promapps.utils;

import ashes.of.galaxy.promapps.bean.AppBean;

import java.util.ArrayList;

public class PromData {
	
	public static ArrayList<AppBean> mAppBeans = new ArrayList<AppBean>();
}
