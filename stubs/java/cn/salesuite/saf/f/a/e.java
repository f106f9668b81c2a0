package cn.salesuite.saf.f.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HTTP library's client (outside code): synchronous calls on HttpURLConnection
 * with JSON bodies and an "Authorization: Bearer" header. The callback runs on the calling
 * thread; an I/O failure or a non-200 HTTP status throws {@link l}.
 */
public class e {

	private static final String AUTHORIZATION = "Authorization";

	public static void post(String url, String token, String entity, c callback) {
		send("POST", url, token, entity, callback);
	}

	public static void put(String url, String token, String entity, c callback) {
		send("PUT", url, token, entity, callback);
	}

	public static void delete(String url, String token, c callback) {
		send("DELETE", url, token, null, callback);
	}

	/**
	 * The Authorization entry of params is sent as that header, the others as the query.
	 */
	public static void get(String url, Map<String, String> params, c callback) {
		StringBuilder query = new StringBuilder(url);
		String authorization = null;
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (AUTHORIZATION.equals(entry.getKey())) {
					authorization = entry.getValue();
					continue;
				}
				query.append(query.indexOf("?") < 0 ? '?' : '&')
						.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (IOException ex) {
			throw new l(ex.getMessage(), ex);
		}
		call("GET", query.toString(), authorization, null, callback);
	}

	private static void send(String method, String url, String token, String entity, c callback) {
		call(method, url, "Bearer " + token, entity, callback);
	}

	private static void call(String method, String url, String authorization, String entity, c callback) {
		HttpURLConnection connection = null;
		int code;
		String body;
		Map<String, List<String>> headers;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (authorization != null) {
				connection.setRequestProperty(AUTHORIZATION, authorization);
			}
			if (entity != null) {
				byte[] bytes = entity.getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.close();
			}
			code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new l("HTTP " + code + " " + method + " " + url, null);
			}
			body = read(connection.getInputStream());
			headers = new HashMap<String, List<String>>(connection.getHeaderFields());
		} catch (IOException ex) {
			throw new l(ex.getMessage(), ex);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		callback.onSuccess(code, body, headers);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
