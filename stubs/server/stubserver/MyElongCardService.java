package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * Stands in for eLong's card service MyElong.aspx: VerifyCreditCard (decrypts the number as the app
 * encrypts it and checks digits, length 13..19 and the Luhn sum) and GetCreditCardType (the issuers below).
 */
public final class MyElongCardService implements StubServer.Area {
	/** Issuers the service knows: id, name. */
	static final String[] ISSUERS = { "1", "招商银行", "4", "中国建设银行", "3", "中国工商银行", "2", "中国银行",
			"10", "交通银行", "5", "中信银行", "6", "广发银行", "21", "中国民生银行", "8", "兴业银行", "22", "上海浦东发展银行",
			"9", "中国光大银行", "28", "中国农业银行", "23", "平安银行", "24", "北京银行", "26", "上海银行", "25", "华夏银行",
			"27", "中国邮政储蓄银行", "29", "宁波银行", "11", "VISA", "12", "MASTERCARD", "13", "AMEX", "15", "JCB" };

	public void register() {
		ELong.on("MyElong.aspx", "VerifyCreditCard", MyElongCardService::verify);
		ELong.on("MyElong.aspx", "GetCreditCardType", q -> {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < ISSUERS.length; i += 2) {
				Map<String, String> t = new LinkedHashMap<String, String>();
				t.put("Id", ISSUERS[i]);
				t.put("Name", ISSUERS[i + 1]);
				list.add(t);
			}
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			out.put("CreditCardTypeList", list);
			return out;
		});
	}

	static Object verify(JsonObject q) throws Exception {
		String no;
		try {
			no = ELong.decrypt(q.get("CreditCardNo").getAsString());
		} catch (Exception e) {
			throw new ELong.Fail("信用卡号无法解密");
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("IsValid", luhn(no));
		return out;
	}

	/** Digits only, 13 to 19 of them, and the Luhn sum divisible by 10. */
	static boolean luhn(String no) {
		return no.matches("\\d{13,19}") && ELong.luhn(no);
	}
}
