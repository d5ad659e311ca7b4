/*
 * Gson deserializer that turns a date string into java.util.Date. Blank text gives null; otherwise
 * the milliseconds are parsed and any zone suffix is dropped.
 */
package com.fenlevel.highrail.elong.pojo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads the "/Date(<ms>+0800)/" form that DateSerializerUtils writes; the zone suffix is optional.
 */
public class DateDeserializerUtils implements JsonDeserializer<Date>{

	public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		String ss = json.getAsString();
		if ("".equalsIgnoreCase(ss.trim())) return null;
		int iStart = ss.indexOf('(');
		int iEnd = ss.indexOf(')');
		// Without both parentheses in that order, the whole string is parsed, so a bare
		// "1300000000000" also works.
		if (iStart >= 0 && iEnd > iStart) ss = ss.substring(iStart + 1, iEnd);
		// The sign of the zone suffix "+0800" or "-0500" ends the milliseconds; a leading '-' is
		// the sign of a date before 1970.
		int iZone = Math.max(ss.lastIndexOf('+'), ss.lastIndexOf('-'));
		// The suffix is discarded, not applied to the value. For example, "1300000000000+0800"
		// gives iZone 13, while "-1000" gives iZone 0 and is kept whole.
		if (iZone > 0) ss = ss.substring(0, iZone);
		try {
			return new Date(Long.parseLong(ss.trim()));
		} catch (NumberFormatException e) {
			throw new JsonParseException(json.getAsString(), e);
		}
	}

}
