/*
 * Holds one promoted app: the name shown in its row, the link opened on a tap, and its icon URL.
 */
package ashes.of.galaxy.promapps.bean;

public class AppBean {
	
	public String mName;
	public String mAppLink;
	public String mIconLink;
	
	public AppBean(String name,String applink,String iconlink,int applinktype){
		mName = name;
		mAppLink = applink;
		mIconLink = iconlink;
	}
}
