/*
 * Same parser and maps as XmlTran, but loaded from PayShopConfig.txt into a separate singleton of
 * its own.
 */
package com.dorvitia.mypay;

/**
 * 商店配置PayShopConfig.txt，解析同XmlTran
 */
public class XmlTranShop extends XmlTran {
	private static XmlTranShop instance = null;

	private XmlTranShop() {
		super("PayShopConfig.txt");
	}

	public static XmlTranShop getInstance() {
		if (instance == null) {
			instance = new XmlTranShop();
		}
		return instance;
	}
}
