/*
 * IOException that carries only an HTTP status code and has no message.
 */
package com.telmeren.wolf;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int code;

    public HttpStatusException(int code) {
        this.code = code;
    }
}
