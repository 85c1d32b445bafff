package com.org.wo.wotv_xpresscontrol_2.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

 /*   解析json数据的工具类
 *   1、对象解析
 *   2、集合解析
 *   
 *  其对象关系为mUser mUser.id="123" mUser.username="zhangsan"; 对应 json格式字符串应该为:
 *  { "id":"123", "username":"zhangsan", }
 *  注意 bean对象里面的必须和json格式里面的字段一样
 *  
 *  json格式集合v
 *  [
 *  { "id":"123", "username":"zhangsan", },{ "id":"456", "username":"zhanglisi", }
 *  ]  
 *  
 *  集合的对象关系为：   
 *  List<bean> list   list.add(bean1)   bean1里面的字段值和json遍历的对象一样    
 *  注意解析集合的时候必须传递一个类对象
 */
public class GsonUtil {

	private static Gson gson = null;

	static {
		// The static block runs once per class load, so gson is always set before any method call.
		if (gson == null) {
			gson = new Gson();
		}
	}  
	
	private GsonUtil() {
	 
	}

	/**
	 * 转成bean
	 * 
	 * @param gsonString
	 * @param cls
	 */
	public static <T> T GsonToBean(String gsonString, Class<T> cls) {
		// Any string lacking either '{' or '}' returns null without parsing, so a bare JSON array
		// is rejected here.
		if (gsonString == null || gsonString.indexOf("{") == -1 || gsonString.indexOf("}") == -1) {
			return null;
		}
		
		T t = null;
		if (gson != null) {
			// 传入json对象和对象类型,将json转成对象
			t = gson.fromJson(gsonString, cls);
		}
		return t;
	}

	/**
	 * 转成list 执行方法时需要自己指定泛型
	 * 
	 * @param gsonString
	 * @param cls
	 */
	public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
		List<T> list = null;
		if (gson != null) {
			// The result is null when the JSON text is the literal null.
			list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
		}
		return list;
	}

}
