/*
 * Pins down the pure rules the screens rely on: URL building, order actions and status texts,
 * weekday, time, star and Alipay result conversion, phone number checks and area lookups. The
 * Robolectric runner supplies the application that AreaManager needs to load its data.
 */
package com.garnoren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnoren.common.util.AppUtil;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.OrderRules;
import com.garnoren.common.util.OrderStatusText;
import com.garnoren.common.util.TimeUtils;
import com.garnoren.common.util.ValidateUtils;
import com.garnoren.core.network.UrlBuilder;
import com.garnoren.model.PayResult;
import com.garnoren.model.area.BaseArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void urlsEncodeValuesSkipNullsAndKeepTails() {
		// The system property replaces the API base URL. It is cleared in finally, so the last
		// check, and any later test, sees the default base.
		System.setProperty("garnoren.api", "http://127.0.0.1:1");
		try {
			Map<String, Object> query = new LinkedHashMap<String, Object>();
			query.put("expand", "shop,image");
			query.put("scode", null);
			query.put("page", 2);
			// Null values are dropped, the comma is percent-encoded, and insertion order is kept.
			assertEquals("http://127.0.0.1:1/v1/employee?expand=shop%2Cimage&page=2", UrlBuilder.getUrl("v1/employee", query));
			// A string tail is appended after a slash without encoding.
			assertEquals("http://127.0.0.1:1/v1/demands/7?expand=shop", UrlBuilder.getUrl("v1/demands", "7?expand=shop"));
		} finally {
			System.clearProperty("garnoren.api");
		}
		assertEquals("https://api.service.example/v1/login", UrlBuilder.getUrl("v1/login"));
	}

	@Test
	public void orderActionsFollowPaymentAndStatusAndTheTypedFormsAgree() {
		// Any positive amount needs paying. Zero does not, and neither does text that is not a
		// number.
		assertTrue(OrderRules.need2pay("0.5"));
		assertFalse(OrderRules.need2pay("0"));
		assertFalse(OrderRules.need2pay("无"));
		assertTrue(OrderRules.canPay(5, 0, "90"));
		assertFalse(OrderRules.canPay(4, 0, "90"));
		assertFalse(OrderRules.canPay(5, 1, "90"));
		// Confirming is allowed for status 2 with a future start, and refused for status 1 with a
		// past start.
		assertTrue(OrderRules.canConfirm(2, "2030-1-2 9:05"));
		assertFalse(OrderRules.canConfirm(1, "2020-1-2 9:05"));
		assertTrue(OrderRules.canMarking(3, 1));
		assertFalse(OrderRules.canMarking(8, 0));
		// The longer overloads take one more int. With it set to 3 for paying, 2 for confirming or
		// 4 for marking, each answers false.
		assertTrue(OrderRules.canPay(5, 0, 1, "90"));
		assertFalse(OrderRules.canPay(5, 0, 3, "90"));
		assertFalse(OrderRules.canConfirm(2, 2, "2020-1-2 9:05"));
		assertFalse(OrderRules.canMarking(3, 4, 1));
		assertFalse(OrderRules.canShowInhome(2));
		assertTrue(OrderRules.canShowInhome(7));
		assertTrue(OrderRules.showEndTime(2));
	}

	@Test
	public void statusTextsPreferTheFutureStartThenTheServersText() {
		// A future start wins over the server's text. Once the start has passed, the server's text
		// is used. Status 4 gives a fixed text with no start time or server text needed.
		assertEquals("待服务", OrderStatusText.getStatusText(2, "2099-1-2 9:05", 1, "服务中"));
		assertEquals("服务中", OrderStatusText.getStatusText(2, "2020-1-2 9:05", 1, "服务中"));
		assertEquals("已取消", OrderStatusText.getStatusText(4, null, 1, null));
	}

	@Test
	public void weekdaysTimesAndStarsAreConverted() {
		// Each digit becomes its weekday character, with 7 as the last day, joined by the list
		// mark.
		assertEquals("一、三、日", AppUtil.getChangeString("1,3,7"));
		int[] days = {5, 1, 3};
		AppUtil.selectSort(days);
		assertArrayEquals(new int[] {1, 3, 5}, days);
		// 4.3 stars is rounded up to 4.5.
		assertEquals(4.5f, AppUtil.getNewFloat(4.3f), 0);
		// Takes month/day/year hour:minute and gives seconds, which convert back to the same date.
		// Text that cannot be parsed gives 0.
		long seconds = TimeUtils.getTimeLong("12/17/2026 9:05");
		assertEquals("2026-12-17", TimeUtils.parseDateToYYYYMMDDBySec(seconds));
		assertEquals(0, TimeUtils.getTimeLong("no time"));
		// The first call records the time, so an immediate second call counts as a double click.
		AppUtil.isFastDoubleClick();
		assertTrue(AppUtil.isFastDoubleClick());
	}

	@Test
	public void alipayResultsAndPhoneNumbersAreRead() {
		// Reads the key={value} segments. A missing resultStatus gives null rather than an error.
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"D1\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("out_trade_no=\"D1\"", paid.getResult());
		assertNull(new PayResult("memo={}").getResultStatus());
		// Needs 11 digits with an accepted prefix. A 12 prefix, 10 digits and null are all
		// refused.
		assertTrue(ValidateUtils.isMobile("13800138000"));
		assertFalse(ValidateUtils.isMobile("12800138000"));
		assertFalse(ValidateUtils.isMobile("1380013800"));
		assertFalse(ValidateUtils.isMobile(null));
	}

	@Test
	public void theAreasAreFilteredAndNamedFromProvinceJson() {
		AreaManager areas = AreaManager.getInstance();
		areas.init(RuntimeEnvironment.getApplication());
		assertEquals("[9, 19]", ids(areas.getProvinces()).toString());
		assertEquals("[198]", ids(areas.getCites(19)).toString());
		// With true, an entry with id 0 comes before the four districts; with false, only the four
		// are returned.
		assertEquals("[0, 1981, 1982, 1983, 1984]", ids(areas.getAreas(198, true)).toString());
		assertEquals(4, areas.getAreas(198, false).size());
		// The full address joins the province, city and district names with the street. The native
		// place joins only the province and city.
		assertEquals("上海市黄浦区南京西路2号", areas.getFullAddresss(9, 73, 731, "南京西路2号"));
		assertEquals("广东省深圳市", areas.getNativePlace(19, 198));
	}

	/**
	 * Reduces any area list to its ids, so whole lists can be compared as short strings.
	 */
	private List<Integer> ids(List<? extends BaseArea> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (BaseArea area : list) {
			ids.add(area.id);
		}
		return ids;
	}
}
