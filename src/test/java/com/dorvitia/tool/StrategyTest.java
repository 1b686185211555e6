/*
 * Runs the strategy fetch against the local server and checks how the answer sets MessageUtil and
 * MymmPay. It covers channel and package matching, the sdkKind choice of SDK, province lists, IP
 * control, the ad level, manifest settings, first-run records and device numbers. Cases serve,
 * configure and fetch before startGame, so init sees the parsed values.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StrategyTest extends SdkTestBase {

	private String closeSwitch() {
		// Switch written by the close rules; null until one fires.
		return activity.getSharedPreferences("xcngame", 0).getString("xcnswitch", null);
	}

	@Test
	public void knownPairSetsTheStrategyAndSdkKindOneStartsTheChannelSdk() throws Exception {
		serve("UC", "Um_Number=3\nsdkKind=1\nlimitMoney=500\nfree=1\ngameId=2\n");
		configure(new boolean[] { true }, UCZhiSDKPay.getInstance(), null);
		fetchStrategy();
		startGame();
		MessageUtil message = MessageUtil.getInstance();
		// The request carries the province the server gave for 127.0.0.1.
		assertTrue(HttpUtil.getInstance().getTakeNum().contains("shenFen=广东"));
		assertEquals("3", message.Um_Number);
		assertEquals("1", message.sdkKind);
		assertEquals(500f, message.limitMoney, 0);
		assertEquals("1", message.free);
		assertEquals("2", message.gameId);
		// sdkKind 1 starts the UC SDK, whose init shows this toast.
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sdkKindZeroLeavesTheChannelSdkAloneBesideAnOperatorSdk() throws Exception {
		serve("UC", "sdkKind=0\n");
		configure(new boolean[] { true }, UCZhiSDKPay.getInstance(), null);
		fetchStrategy();
		startGame();
		// sdkKind 0 with the MiGu flag set leaves the UC SDK uninitialised, so no toast appears.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPairAndServerDown() throws Exception {
		serve("HW", "Um_Number=3\n");
		configure(null, null, null);
		fetchStrategy();
		startGame();
		// The server has no UC section for this package and answers error, so Um_Number keeps its
		// default 1.
		assertEquals("error", HttpUtil.getInstance().getTakeNum());
		assertEquals("1", MessageUtil.getInstance().Um_Number);
		stopServer();
		HttpUtil.getInstance().onRealse();
		fetchStrategy();
		// With the server stopped the request still ends, the answer becomes -1 and Um_Number
		// falls to 0.
		assertTrue(HttpUtil.getInstance().hasTakeNum);
		startGame();
		assertEquals("-1", HttpUtil.getInstance().getTakeNum());
		assertEquals("0", MessageUtil.getInstance().Um_Number);
	}

	@Test
	public void provinceInCloseOnceCitiesClosesOnceAtStart() throws Exception {
		serve("UC", "adDefenceOf=0\ncloceOnceCity=北京,广东\n");
		configure(null, null, null);
		fetchStrategy();
		startGame();
		// 广东 is in the once-close list, so the switch is written as 0 at start.
		assertEquals("0", closeSwitch());
	}

	@Test
	public void defendedProvinceHoldsTheOperatorSdkBack() throws Exception {
		serve("UC", "sdkKind=3\nadDefenceOf=0\n");
		configure(new boolean[4], UCZhiSDKPay.getInstance(), null);
		fetchStrategy();
		MymmPay pay = startGame();
		// With sdkKind 3, a defended province and four false flags, isccsdk is set but canCCPay
		// stays false and sdkKind falls back to 1.
		assertTrue(pay.isccsdk);
		assertFalse(pay.canCCPay);
		assertEquals("1", pay.sdkKind);
	}

	@Test
	public void ipControlClosesOnceAtBilling() throws Exception {
		serve("UC", "Um_Number=2\nipControl=1\n");
		configure(null, UCZhiSDKPay.getInstance(), null);
		fetchStrategy();
		MymmPay pay = startGame();
		// ipControl writes nothing at start; the switch appears with the first payAll.
		assertNull(closeSwitch());
		pay.payAll(psi, 1);
		assertEquals("0", closeSwitch());
	}

	@Test
	public void defenceProvinceLowersTheAdLevel() throws Exception {
		serve("UC", "GDOpen=0\nGGOpen=3\ndefenceCity=上海,广东\n");
		configure(null, null, null);
		fetchStrategy();
		startGame();
		// 广东 is a defence province, so GGOpen 3 is lowered to 2.
		assertEquals(2, MessageUtil.getInstance().getGGOpen());
	}

	@Test
	public void channelSettingsComeFromTheManifest() throws Exception {
		configure(null, null, null);
		MessageUtil message = MessageUtil.getInstance();
		assertEquals("UC", message.getOnlineNumName());
		assertEquals(0, message.getLoadType());
		assertEquals("com.dorvitia.tool", message.getCanShuPkgName());
		meta("UMENG_CHANNEL", null);
		meta("loadType", "2");
		meta("libKind", "1");
		meta("canShuPkgName", "com.other.game");
		// Without UMENG_CHANNEL the name falls back to EMPTY; the getters read the manifest on
		// each call.
		assertEquals("EMPTY", message.getOnlineNumName());
		assertEquals(2, message.getLoadType());
		assertEquals(1, message.getLibKind());
		assertEquals("com.other.game", message.getCanShuPkgName());
	}

	@Test
	public void firstRunResetsTheRecordsAndTwoFailuresSetTheLimit() throws Exception {
		configure(null, null, null);
		app.getSharedPreferences("RecordOpreate", 0).edit().putString("falseTime", "5").commit();
		assertTrue(MessageUtil.getInstance().getIsFirstTime());
		activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		MymmPay pay = MymmPay.getInstance();
		pay.init(activity, true);
		// The first run resets the stored falseTime of 5 to 0.
		assertEquals("0", RecordOpreate.getInstance().getData("falseTime"));
		pay.payAll(psi, 1);
		idle();
		pay.payResultFalse();
		assertFalse(pay.isCurrentLimit());
		pay.payResultFalse();
		// The second failure sets the limit.
		assertTrue(pay.isCurrentLimit());
		resetSdk();
		configure(null, null, null);
		// The first configure recorded the run, so a fresh MessageUtil no longer sees a first
		// time.
		assertFalse(MessageUtil.getInstance().getIsFirstTime());
	}

	@Test
	public void deviceNumberComesFromTheSimSerialAndTheLocalIpIsNotLoopback() {
		configure(null, null, null);
		MymmPay pay = startGame();
		assertEquals("", pay.getIpSring());
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("8986001234567890");
		// The number is derived from the SIM serial and is empty when there is no serial.
		assertEquals("34", pay.getIpSring());
		String ip = pay.getLocalHostIp();
		// Either no address or a dotted IPv4 address outside loopback.
		assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
	}
}
