package com.telmeren.wolf;

// A data request, as the request exceptions carry it.
public final class RequestSpec {
}
