package cn.salesuite.saf.f.a;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HTTP library's callback (outside code): the outcome of one call of {@link e}.
 */
public interface c {

	void onSuccess(int statusCode, String response, Map<String, List<String>> headers);

	void onFail(l e);
}
