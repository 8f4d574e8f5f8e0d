package com.telmeren.wolf;

import java.io.IOException;

// A failed data request: its message, the request and the kind of failure.
public class DataRequestException extends IOException {
    public final RequestSpec request;
    public final int kind;

    public DataRequestException(String message, RequestSpec request, int kind) {
        super(message);
        this.request = request;
        this.kind = kind;
    }
}
