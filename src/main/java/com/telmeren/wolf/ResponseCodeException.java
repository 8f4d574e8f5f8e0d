/*
 * DataRequestException whose message is built from the code (404 gives "Response code: 404") and
 * which passes payload and 1 up.
 */
package com.telmeren.wolf;

import java.util.List;
import java.util.Map;

public final class ResponseCodeException extends DataRequestException {
    public ResponseCodeException(int code, Map<String, List<String>> headers, RequestSpec payload) {
        super("Response code: " + code, payload, 1);
    }
}
