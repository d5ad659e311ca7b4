/*
 * Gson serializer that writes a Date as "/Date(<milliseconds since epoch>+0800)/"; e.g. getTime()
 * of 1000 gives "/Date(1000+0800)/". The +0800 suffix is fixed text, not taken from the date's
 * time zone, and the serializer applies only where it is registered for Date.
 */
package com.fenlevel.highrail.elong.pojo;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializerUtils implements JsonSerializer<Date>{

	public JsonElement serialize(Date date, Type type, JsonSerializationContext content) {
		String ss = "/Date("+date.getTime()+"+0800)/";
		return new JsonPrimitive(ss);
	}
	
}
