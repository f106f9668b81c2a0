package com.garnoren.core.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds API URLs. The base is the system property garnoren.api when it is set, else
 * ApiUrls.API_BASE_URL.
 */
public class UrlBuilder {

	public static String getUrl(String path) {
		return getBaseUrl() + path;
	}

	/**
	 * Appends the query with encoded values; null values are left out.
	 */
	public static String getUrl(String path, Map<String, Object> query) {
		StringBuilder url = new StringBuilder(getUrl(path));
		char separator = '?';
		for (Map.Entry<String, Object> entry : query.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			url.append(separator).append(encode(entry.getKey())).append('=')
					.append(encode(String.valueOf(entry.getValue())));
			separator = '&';
		}
		return url.toString();
	}

	/**
	 * The tail follows "path/" as it is, e.g. "7?expand=shop".
	 */
	public static String getUrl(String path, String tail) {
		return getUrl(path) + "/" + tail;
	}

	private static String getBaseUrl() {
		String base = System.getProperty("garnoren.api", ApiUrls.API_BASE_URL);
		return base.endsWith("/") ? base : base + "/";
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
